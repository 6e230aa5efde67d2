/*
 * All three buttons share one onClick, which branches on which button was pressed. Positive opens
 * the store page, while negative and neutral finish the host activity; every branch then closes
 * the dialog. The fragment only records the flag; checking "rate_dialog" before showing the prompt
 * is up to the host.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.minetia.gallery.R;

/**
 * Rate prompt shown on back. Rating or declining sets "rate_dialog" in the host activity's own
 * preferences, which stops the prompt; declining and exit also close the host, so the user can
 * leave.
 */
public class RateDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, this)
                .setNegativeButton(R.string.rate_no, this)
                .setNeutralButton(R.string.rate_exit, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        Activity activity = getActivity();
        // Exit leaves the flag unset, so choosing it does not stop the prompt.
        if (which != DialogInterface.BUTTON_NEUTRAL)
            activity.getPreferences(0).edit().putBoolean("rate_dialog", true).apply();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        } else {
            activity.finish();
        }
        d.dismiss();
    }
}
