/*
 * Offers the six entries of R.array.columns_choices, with the current launchCounter value checked.
 * A choice takes effect the moment it is tapped; there is no OK button. onClick turns the tapped
 * index into a column count through COLUMNS, saves it, then calls back and closes the dialog.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

/**
 * Grid column picker: Auto (stored as 0) or 2 to 6 columns. The choice is stored in
 * MyApplication.launchCounter and the GridCount preference before the callback runs, because
 * the callbacks read launchCounter rather than their argument.
 */
@SuppressLint("ValidFragment")
public class ColumnsDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * The indexes line up with R.array.columns_choices, so that array must list its choices in
     * this same order.
     */
    public static final int[] COLUMNS = {0, 2, 3, 4, 5, 6};

    public ColumnsCallback callback;

    public interface ColumnsCallback {
        void onColumnsChanged(int columns);
    }

    // The system rebuilds a showing dialog through this constructor (after a rotation, say); it
    // then has no listener, so it closes instead of showing.
    public ColumnsDialogFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public ColumnsDialogFragment(ColumnsCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stays at 0, the Auto entry, when launchCounter holds a value that is not in COLUMNS.
        int checked = 0;
        for (int i = 0; i < COLUMNS.length; i++) {
            if (COLUMNS[i] == MyApplication.launchCounter)
                checked = i;
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.columns_title)
                .setSingleChoiceItems(R.array.columns_choices, checked, this)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        MyApplication.launchCounter = COLUMNS[which];
        MyApplication.setGridCount(getActivity(), COLUMNS[which]);
        callback.onColumnsChanged(COLUMNS[which]);
        d.dismiss();
    }
}
