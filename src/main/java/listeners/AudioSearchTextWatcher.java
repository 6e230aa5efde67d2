/*
 * Passes the whole search text to the audio adapter's filter after every edit; the other two
 * callbacks stay empty.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.minetia.gallery.Activity.AudioActivity;

/**
 * Filters the audio folders by name as the search text changes.
 */
public class AudioSearchTextWatcher implements TextWatcher {
    public final AudioActivity activity;

    public AudioSearchTextWatcher(AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The full current text is sent, not the changed range, so the filter gets the complete
        // query on every keystroke.
        activity.adapter.filter(s.toString());
    }
}
