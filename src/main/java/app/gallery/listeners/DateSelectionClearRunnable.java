package app.gallery.listeners;

import com.minetia.gallery.Activity.DateActivity;

public class DateSelectionClearRunnable implements Runnable {

    public final DateActivity.MoveOrCopyTask holder;

    public DateSelectionClearRunnable(DateActivity.MoveOrCopyTask moveOrCopyTask) {
        this.holder = moveOrCopyTask;
    }

    @Override
    public void run() {
        // Ends selection mode on the activity that owns the move-or-copy task.
        this.holder.activity.setSelectionMode(false);
    }
}
