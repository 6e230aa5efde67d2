/*
 * On a long press it switches DateActivity into selection mode, then runs the view's click
 * listener so the press is handled in that mode; returning true consumes the event.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.DateActivity;

public class DateItemLongClickListener implements View.OnLongClickListener {

    public final DateActivity activity;

    public DateItemLongClickListener(DateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        this.activity.setSelectionMode(true);
        view.performClick();
        return true;
    }
}
