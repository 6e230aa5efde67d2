/*
 * Deletes the audio items marked selected in AudioListActivity once the user confirms. The first
 * option only closes the dialog. The second collects the selected paths and content URIs, deletes
 * each existing file and its media-store row, and queues every collected path for a media refresh.
 * One second later AudioRefreshTask leaves selection mode and redraws the list.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.minetia.gallery.Activity.AudioListActivity;

import java.io.File;
import java.util.ArrayList;

import app.dialogs.TwoOptionDialog;

public class AudioDeleteListener implements TwoOptionDialog.ConfirmListener {

    public AudioDeleteListener(AudioListActivity audioListActivity) {
        activity = audioListActivity;
    }

    public final AudioListActivity activity;
    @Override
    public void onFirstOption(View v, Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSecondOption(View v, Dialog dialog) {
        try {
            // Paths and URIs go into parallel lists, so index i in one always matches index i in
            // the other.
            ArrayList<String> audioPathList = new ArrayList<>();
            ArrayList<Uri> uriList = new ArrayList<>();
            for (int i = 0; i < activity.audioItems.size(); i++) {
                if (activity.audioItems.get(i).selected) {
                    audioPathList.add(activity.audioItems.get(i).path);
                    uriList.add(activity.audioItems.get(i).uri);
                }
            }
            for (int i = 0; i < audioPathList.size(); i++) {
                final File audioFile = new File(audioPathList.get(i));
                // A file that is already gone is skipped here, but its path is still passed to the
                // refresher below.
                if (audioFile.exists()) {
                    activity.resultChanged = true;
                    audioFile.delete();
                    activity.getContentResolver().delete(uriList.get(i), null, null);
                }
            }
            activity.mediaRefresher.enqueueAll(audioPathList);
            final Handler handler = new Handler();
            // The one-second delay comes before the UI reset; AudioRefreshTask reaches the
            // activity through this listener's activity field.
            handler.postDelayed(new AudioRefreshTask(this), 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog closes even when an exception cut the loop short.
        dialog.dismiss();
    }
}
