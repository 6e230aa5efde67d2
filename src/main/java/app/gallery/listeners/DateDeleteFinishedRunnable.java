package app.gallery.listeners;

import android.widget.Toast;


/**
 * Runs after a date-screen delete: leaves selection mode and shows a "Delete" toast.
 */
public class DateDeleteFinishedRunnable implements Runnable {
    public final DateDeleteDialogListener owner;

    public DateDeleteFinishedRunnable(DateDeleteDialogListener o) {
        owner = o;
    }

    @Override
    public void run() {
        owner.activity.setSelectionMode(false);
        Toast.makeText(owner.activity, "Delete", Toast.LENGTH_SHORT).show();
    }
}
