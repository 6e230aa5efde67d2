/*
 * Handles the three actions of a PlaylistOptionsDialog: onShare only dismisses, onPlay dismisses
 * and saves show=false with adHelper.version in the update_dialog preferences, and onDelete opens
 * adHelper.url.
 */
package app.gallery.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.minetia.gallery.Activity.VideosActivity;
import com.minetia.gallery.MyApplication;

import app.dialogs.PlaylistOptionsDialog;

public class UpdateDialogHandler implements PlaylistOptionsDialog.OptionsActionListener {
    public final VideosActivity videosActivity;

	@Override
	public void onShare(Dialog updateDialog) {
		updateDialog.dismiss();

	}

	@Override
	public void onPlay(Dialog update_dialog) {
		update_dialog.dismiss();

		SharedPreferences settings = videosActivity.getSharedPreferences("update_dialog", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("show", false);
		editor.putInt("version", MyApplication.adHelper.version);
		editor.apply();
	}

	@Override
	public void onDelete(Dialog updateDialog) {
		// url is the value that the config loaders here set from the remote url key; if no app
		// handles it, startActivity throws before the dismiss.
		videosActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.adHelper.url)));

		updateDialog.dismiss();

	}


    public UpdateDialogHandler(VideosActivity videosActivity) {
        this.videosActivity = videosActivity;
    }
}
