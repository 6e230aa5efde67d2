/*
 * Handles the date screen's popup menu. Only menu_columns acts, opening a ColumnsDialogFragment
 * whose callback is a DateLayoutCallback holding this listener. Every item, matched or not, is
 * reported as handled.
 */
package app.gallery.listeners;

import android.annotation.SuppressLint;
import android.view.MenuItem;

import app.dialogs.ColumnsDialogFragment;

import com.minetia.gallery.Activity.DateActivity;
import com.minetia.gallery.R;

import androidx.appcompat.widget.PopupMenu;

public class DateMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final DateActivity activity;

    public DateMenuListener(DateActivity activity2) {
        activity = activity2;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_columns) {
            new ColumnsDialogFragment(new DateLayoutCallback(this)).show(activity.getFragmentManager(), "");
        }
        return true;
    }
}
