/*
 * Posts an AudioLoaderRestartRunnable to run one second later on the Handler of whichever thread
 * calls run.
 */
package app.gallery.listeners;

import android.os.Handler;

public class AudioMediaScanRunnable implements Runnable {
    public final AudioAlbumsScanListener owner;

    public AudioMediaScanRunnable(AudioAlbumsScanListener o) {
        owner = o;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new AudioLoaderRestartRunnable(this), 1000);
    }
}
