/*
 * Acts on the end of a media scan for DateActivity by queuing two runnables on its UI thread,
 * DelayedUiTask before DelayedAdapterRefresh. Events for single scanned files are ignored.
 */
package app.gallery.listeners;

import android.net.Uri;

import app.media.ScanListener;
import com.minetia.gallery.Activity.DateActivity;

public class DateScanCallback implements ScanListener {
    public final DateActivity activity;

    public DateScanCallback(final DateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanFinished(final String[] paths) {
        this.activity.runOnUiThread(new DelayedUiTask(this));
        this.activity.runOnUiThread(new DelayedAdapterRefresh(this));
    }

    @Override
    public void onFileScanned(final String path, final Uri uri) {
    }
}
