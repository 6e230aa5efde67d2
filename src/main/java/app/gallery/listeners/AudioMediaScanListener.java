/*
 * Reacts to the end of a media scan for AudioListActivity by marking the activity's result as
 * changed and posting an AudioListRefreshRunnable, built with this listener, to the UI thread.
 * Per-file scan callbacks are ignored.
 */
package app.gallery.listeners;

import android.net.Uri;

import app.media.ScanListener;

import com.minetia.gallery.Activity.AudioListActivity;

public class AudioMediaScanListener implements ScanListener {
    public final AudioListActivity activity;

    public AudioMediaScanListener(AudioListActivity audioListActivity) {
        this.activity = audioListActivity;
    }

    @Override
    public void onFileScanned(String str, Uri uri) {
    }

    @Override
    public void onScanFinished(String[] strArr) {
        this.activity.resultChanged = true;
        System.out.println("MediaScan Complate ^^^^^^^^^^^^^^^");
        // The refresh runs only after resultChanged is set.
        this.activity.runOnUiThread(new AudioListRefreshRunnable(this));
    }
}
