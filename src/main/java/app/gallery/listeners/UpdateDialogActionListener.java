/*
 * Button handlers for the update dialog shown from DateActivity, reusing PlaylistOptionsDialog's
 * play, delete and share callbacks. Results go to the update_dialog preferences file or to a view
 * intent.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.dialogs.PlaylistOptionsDialog;
import com.minetia.gallery.Activity.DateActivity;
import com.minetia.gallery.MyApplication;

/**
 * Update prompt actions. Play dismisses and stores show=false with the current version, delete
 * opens adHelper.url, and share only dismisses.
 */
public class UpdateDialogActionListener implements PlaylistOptionsDialog.OptionsActionListener {

    public final DateActivity activity;

    @Override
    public void onPlay(Dialog dialog) {
        dialog.dismiss();
        // Both keys go through one editor and one apply, so they are stored together.
        SharedPreferences.Editor editor = activity.getSharedPreferences("update_dialog", Context.MODE_PRIVATE).edit();
        editor.putBoolean("show", false);
        // The version saved is the one RemoteConfigListener copied from version_code.
        editor.putInt("version", MyApplication.adHelper.version);
        editor.apply();
    }

    @Override
    public void onDelete(Dialog dialog) {
        // The url is the one RemoteConfigListener set on adHelper; the dialog is dismissed after
        // the activity is started.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.adHelper.url)));
        dialog.dismiss();
    }

    @Override
    public void onShare(Dialog dialog) {
        dialog.dismiss();
    }

    public UpdateDialogActionListener(DateActivity activity) {
        this.activity = activity;
    }
}
