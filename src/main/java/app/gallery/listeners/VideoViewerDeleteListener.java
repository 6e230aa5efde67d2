/*
 * Ties the viewer's viewPager, videoItems, pagerAdapter and changedPaths together: the current
 * pager index picks the video, and only after a successful delete is that index removed from the
 * adapter and the path recorded.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import com.minetia.gallery.Activity.VideoViewrActivity;

import java.io.File;

import app.dialogs.TwoOptionDialog;

/**
 * Confirm dialog for deleting the video on the current page. The first option only dismisses the
 * dialog.
 */
public class VideoViewerDeleteListener implements TwoOptionDialog.ConfirmListener{

    public final VideoViewrActivity activity;

    public VideoViewerDeleteListener(VideoViewrActivity videoViewrActivity) {
        activity = videoViewrActivity;
    }

    @Override
    public void onFirstOption(View v, Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSecondOption(View v, Dialog dialog) {

        // Path and uri are read before the pager item is removed, while posi still refers to this
        // video.
        int posi = activity.viewPager.getCurrentItem();
        File file = new File(activity.videoItems.get(posi).path);
         Uri uri = activity.videoItems.get(posi).uri;
        // File.delete reports failure by returning false, not by throwing.
        boolean deleted = file.delete();
        // Everything in this branch depends on a successful delete. That covers the change flags,
        // the recorded path, the pager item and the MediaStore row.
        if (deleted) {
            // noChanges becomes false only here, and changedPaths collects every deleted path for
            // the activity.
            activity.noChanges = false;
            activity.changedPaths.add(file.getAbsolutePath());
            activity.pagerAdapter.removeItem(posi);
            // The uri was read before removeItem, so the row deleted belongs to this file whatever
            // removeItem changes.
            activity.getContentResolver().delete(uri, null, null);
            System.out.println(new StringBuilder("file Deleted :").append(uri.getPath()).toString());
        } else {
            System.out.println(new StringBuilder("file not Deleted :").append(uri.getPath()).toString());
        }
        dialog.dismiss();
    }
}
