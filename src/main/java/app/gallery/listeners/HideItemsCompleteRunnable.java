/*
 * Final step of hiding items in DateActivity: it shows a long toast and then turns the activity's
 * selection mode off.
 */
package app.gallery.listeners;

import android.widget.Toast;

import com.minetia.gallery.Activity.DateActivity;

public class HideItemsCompleteRunnable implements Runnable {
    public final DateActivity activity;

    public HideItemsCompleteRunnable(DateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A failing toast is logged and does not stop the selection reset.
        try {
            Toast.makeText(this.activity.getApplicationContext(), "Items Hide Successfully", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.setSelectionMode(false);
    }
}
