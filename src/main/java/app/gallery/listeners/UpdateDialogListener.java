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
 * Handles the update prompt; onShare only dismisses it.
 */
public class UpdateDialogListener implements PlaylistOptionsDialog.OptionsActionListener {
    public final PhotosActivity activity;

    public UpdateDialogListener(PhotosActivity photosActivity) {
        this.activity = photosActivity;
    }

    @Override
    public void onPlay(Dialog dialog) {
        dialog.dismiss();
        // show=false is stored together with the update version, and apply() writes in the
        // background.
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
        // adHelper must be non-null here. The URL goes to any ACTION_VIEW handler before the
        // dialog closes.
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.adHelper.url)));
        dialog.dismiss();
    }
}
