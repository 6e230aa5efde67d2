/*
 * Sends the full search text to the album adapter's filter from onTextChanged, so filtering runs
 * on every change, including deletions down to an empty box.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.minetia.gallery.Activity.PhotosActivity;

/**
 * Filters the album grid by the typed text as the search box changes. An empty text shows every
 * album again.
 */
public class PhotosSearchWatcher implements TextWatcher {
    public final PhotosActivity activity;

    public PhotosSearchWatcher(PhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole current text, not only the range given by start and count.
        activity.adapter.filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
