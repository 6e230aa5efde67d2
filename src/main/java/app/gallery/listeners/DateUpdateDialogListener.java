/*
 * Reuses the three buttons of PlaylistOptionsDialog for the update prompt on DateActivity. The
 * dismissal is recorded in the private update_dialog preferences, and the update link is opened
 * through the system.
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
 * Maps the shared options dialog to the update prompt. Play dismisses and records the version,
 * delete opens adHelper.url, and share only dismisses.
 */
public class DateUpdateDialogListener implements PlaylistOptionsDialog.OptionsActionListener {

    public final DateActivity activity;

    @Override
    public void onPlay(Dialog dialog) {
        dialog.dismiss();
        // The preferences are private to the app, and apply writes them asynchronously.
        SharedPreferences.Editor editor = activity.getSharedPreferences("update_dialog", Context.MODE_PRIVATE).edit();
        editor.putBoolean("show", false);
        // version is saved next to show=false, recording which version's prompt was dismissed.
        editor.putInt("version", MyApplication.adHelper.version);
        editor.apply();
    }

    @Override
    public void onDelete(Dialog dialog) {
        // ACTION_VIEW lets the system pick the app that opens the url. If no app can handle it,
        // startActivity throws and dismiss is never reached, so the dialog stays open.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.adHelper.url)));
        dialog.dismiss();
    }

    @Override
    public void onShare(Dialog dialog) {
        // Share only closes the dialog. Nothing is stored, so show is left as it was.
        dialog.dismiss();
    }

    public DateUpdateDialogListener(DateActivity activity) {
        this.activity = activity;
    }
}
