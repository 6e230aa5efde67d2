/*
 * Scan callback for the video viewer; per-file results are ignored, and when the whole scan
 * finishes it empties changedPaths and then leaves the screen through onBackPressed.
 */
package app.gallery.listeners;

import android.net.Uri;

import com.minetia.gallery.Activity.VideoViewrActivity;

import java.util.ArrayList;

import app.media.ScanListener;

public class VideoViewerCallback implements ScanListener {

    public final VideoViewrActivity activity;

    public VideoViewerCallback(VideoViewrActivity videoViewrActivity) {
        this.activity = videoViewrActivity;
    }

    @Override
    public void onFileScanned(String fileName, Uri uri) {
    }

    @Override
    public void onScanFinished(String[] fileNames) {
        this.activity.changedPaths = new ArrayList<>();
        this.activity.onBackPressed();
    }
}
