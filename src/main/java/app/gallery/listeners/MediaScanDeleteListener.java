/*
 * Scan-completion callback that deletes the scanned file's media store entry through the audio
 * list screen's content resolver.
 */
package app.gallery.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.minetia.gallery.Activity.AudioListActivity;

public class MediaScanDeleteListener implements MediaScannerConnection.OnScanCompletedListener {

    public final AudioListActivity activity;

    public MediaScanDeleteListener(AudioListActivity audioListActivity) {
        this.activity = audioListActivity;
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
        // A failed scan reports a null Uri, and that case is skipped.
        if (uri != null)
            this.activity.getContentResolver().delete(uri, null, null);
    }
}
