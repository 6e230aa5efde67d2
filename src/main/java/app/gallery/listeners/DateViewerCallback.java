/*
 * Scan callback for the date viewer; per-file results are ignored, and only the end of the whole
 * scan acts.
 */
package app.gallery.listeners;

import android.net.Uri;

import com.minetia.gallery.Activity.DateViewrActivity;

import java.util.ArrayList;

import app.media.ScanListener;

public class DateViewerCallback implements ScanListener {

    public final DateViewrActivity activity;

    public DateViewerCallback(DateViewrActivity dateViewrActivity) {
        this.activity = dateViewrActivity;
    }

    @Override
    public void onFileScanned(String fileName, Uri uri) {
    }

    @Override
    public void onScanFinished(String[] fileNames) {
        // The flag and the empty list are set before onBackPressed, so both are in place as the
        // screen closes.
        this.activity.changed = true;
        this.activity.changedPaths = new ArrayList<>();
        this.activity.onBackPressed();
    }
}
