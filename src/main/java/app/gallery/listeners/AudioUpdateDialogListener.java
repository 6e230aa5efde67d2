/*
 * Handles the three buttons of a PlaylistOptionsDialog that AudioActivity uses as an update
 * prompt. Only onPlay writes preferences; the other two buttons leave the stored flag and version
 * untouched.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.dialogs.PlaylistOptionsDialog;
import com.minetia.gallery.Activity.AudioActivity;
import com.minetia.gallery.MyApplication;

public class AudioUpdateDialogListener implements PlaylistOptionsDialog.OptionsActionListener {
    public final AudioActivity activity;

    public AudioUpdateDialogListener(AudioActivity audioActivity) {
        activity = audioActivity;
    }

    // Stops the update prompt from showing again for this version.
    @Override
    public void onPlay(Dialog dialog) {
        dialog.dismiss();
        // The flag and the version share the update_dialog file.
        SharedPreferences.Editor edit = activity.getSharedPreferences("update_dialog", Context.MODE_PRIVATE).edit();
        edit.putBoolean("show", false);
        edit.putInt("version", MyApplication.adHelper.version);
        edit.apply();
    }

    @Override
    public void onDelete(Dialog dialog) {
        // Opens MyApplication.adHelper.url with ACTION_VIEW and only then dismisses, so if
        // startActivity throws because no app matches, the dialog stays open.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.adHelper.url)));
        dialog.dismiss();
    }

    /**
     * Closes the dialog only.
     */
    @Override
    public void onShare(Dialog dialog) {
        dialog.dismiss();
    }
}
