package app.gallery.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.dialogs.PlaylistOptionsDialog;
import com.minetia.gallery.Activity.PhotosActivity;
import com.minetia.gallery.MyApplication;

/**
 * Handles the update prompt the same way UpdateDialogListener does.
 */
public class UpdateDialogCallback implements PlaylistOptionsDialog.OptionsActionListener {

    public final PhotosActivity activity;

    public UpdateDialogCallback(PhotosActivity photosActivity) {
        this.activity = photosActivity;
    }

    @Override
    public void onPlay(Dialog dialog) {
        dialog.dismiss();
        // show=false and the version from MyApplication.adHelper are stored in the private
        // "update_dialog" file; apply() does not block.
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("update_dialog", Context.MODE_PRIVATE).edit();
        edit.putBoolean("show", false);
        edit.putInt("version", MyApplication.adHelper.version);
        edit.apply();
    }

    @Override
    public void onShare(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onDelete(Dialog dialog) {
        // This reads MyApplication.adHelper, so it must be set. The VIEW intent goes out before
        // dismiss().
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.adHelper.url)));
        dialog.dismiss();
    }
}
