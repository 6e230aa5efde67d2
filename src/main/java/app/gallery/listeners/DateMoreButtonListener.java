/*
 * Opens MoreActivity from DateActivity when the attached view is clicked. It passes no extras and
 * does not ask for a result.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.view.View;

import com.minetia.gallery.Activity.DateActivity;
import com.minetia.gallery.Activity.MoreActivity;

public class DateMoreButtonListener implements View.OnClickListener {
    public final DateActivity activity;

    public DateMoreButtonListener(final DateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        this.activity.startActivity(new Intent(this.activity, MoreActivity.class));
    }
}
