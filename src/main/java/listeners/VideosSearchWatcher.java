/*
 * Sends the full search text to the video adapter's filterVideos from onTextChanged, so filtering
 * runs on every change, including deletions down to an empty box.
 */
package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.minetia.gallery.Activity.VideosActivity;

/**
 * Filters the video folders by name as the search text changes. An empty text shows every folder
 * again.
 */
public class VideosSearchWatcher implements TextWatcher {
    public final VideosActivity activity;

    public VideosSearchWatcher(VideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole current text, not only the range given by start and count.
        activity.adapter.filterVideos(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
