package app.gallery.listeners;

import com.minetia.gallery.Activity.DateActivity;

public class DateSelectionClearRunnable implements Runnable {

    public final DateActivity activity;

    public DateSelectionClearRunnable(DateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Ends selection mode on the activity whose move-or-copy task finished.
        this.activity.setSelectionMode(false);
    }
}
