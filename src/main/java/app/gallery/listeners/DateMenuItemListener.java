package app.gallery.listeners;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.MenuItem;

import app.dialogs.ActionDialog;
import app.dialogs.TwoOptionDialog;

import com.minetia.gallery.Activity.DateActivity;
import com.minetia.gallery.R;

import androidx.appcompat.widget.PopupMenu;

/**
 * Handles the selection menu of a DateActivity; every item id, known or not, is reported as
 * consumed.
 */
public class DateMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final DateActivity activity;

    public DateMenuItemListener(DateActivity dateActivity) {
        this.activity = dateActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_share:
                DateActivity dateActivity = this.activity;
                // Shares the adapter's current selection, passing an empty first argument.
                dateActivity.shareSelected("", dateActivity.mediaAdapter.getSelectedUris());
                return true;

            case R.id.action_select_all:
                this.activity.mediaAdapter.selectAll();
                return true;

            case R.id.action_hide:
                this.activity.new HideMediaTask().execute(new String[0]);
                return true;

            case R.id.action_delete:
                // Deletion happens only after confirmation, in DeleteConfirmListener.
                new TwoOptionDialog(new DeleteConfirmListener(this)).show(this.activity.getFragmentManager(), "");
                return true;

            case R.id.action_add_sort:
                // The add and remove sort dialogs differ only in their callback and in the
                // operationStatus flag: true here, false below.
                DialogFragment newInstance = new ActionDialog(new DateSortOnCallback(this));
                Bundle bundle = new Bundle();
                bundle.putBoolean("operationStatus", true);
                newInstance.setArguments(bundle);
                newInstance.show(this.activity.getFragmentManager(), "");
                return true;

            case R.id.action_remove_sort:
                DialogFragment newInstance2 = new ActionDialog(new DateSortOffCallback(this));
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("operationStatus", false);
                newInstance2.setArguments(bundle2);
                newInstance2.show(this.activity.getFragmentManager(), "");
                return true;

            // Unknown ids still return true, so no other handler sees them.
            default:
                return true;
        }
    }
}
