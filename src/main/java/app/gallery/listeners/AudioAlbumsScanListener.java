/*
 * Reaches straight into AudioActivity's adapter and loader manager, so it must not outlive that
 * activity. Every finished scan triggers the same reload, whatever paths the scan covered.
 */
package app.gallery.listeners;

import android.net.Uri;

import com.minetia.gallery.Activity.AudioActivity;

import app.media.ScanListener;

/**
 * Reloads the audio list once a media scan ends. Per-file events are ignored.
 */
public class AudioAlbumsScanListener implements ScanListener {
    public final AudioActivity activity;

    public AudioAlbumsScanListener(AudioActivity audioActivity) {
        activity = audioActivity;
    }

    @Override
    public void onFileScanned(String path, Uri uri) {

    }

    @Override
    public void onScanFinished(String[] paths) {
        System.out.println("MediaScan Complate ^^^^^^^^^^^^^^^");
        // Clears the scanning flag before the reload begins.
        activity.adapter.scanning = false;
        // Destroyed here and restarted one second later under the same id 212.
        activity.getLoaderManager().destroyLoader(212);
        // Runs the delay on the UI thread, so the Handler inside binds to its looper.
        activity.runOnUiThread(new AudioMediaScanRunnable(this));
    }
}
