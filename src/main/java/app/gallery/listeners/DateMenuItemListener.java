/*
 * Dispatches the DateActivity popup menu: share, select all, hide, delete, copy and move of its
 * media items. Share and select all act on mediaAdapter right away, and hide starts the activity's
 * HideMediaTask. Delete first asks for confirmation through a TwoOptionDialog with
 * DeleteConfirmListener. Copy and move open an ActionDialog whose callback receives this listener.
 */
package app.gallery.listeners;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.MenuItem;

import app.dialogs.ActionDialog;
import app.dialogs.TwoOptionDialog;

import com.minetia.gallery.Activity.DateActivity;
import com.minetia.gallery.R;

import androidx.appcompat.widget.PopupMenu;

public class DateMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final DateActivity activity;

    public DateMenuItemListener(DateActivity dateActivity) {
        this.activity = dateActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_share:
                // Shares with an empty first argument and the URIs the adapter reports as
                // selected.
                this.activity.shareSelected("", this.activity.mediaAdapter.getSelectedUris());
                return true;

            case R.id.action_select_all:
                this.activity.mediaAdapter.selectAll();
                return true;

            case R.id.action_hide:
                // HideMediaTask is an inner class, so it is created on the activity instance; it
                // runs with an empty argument array.
                this.activity.new HideMediaTask().execute(new String[0]);
                return true;

            case R.id.action_delete:
                // Nothing is deleted here; deletion happens only if the user picks the dialog's
                // second option.
                new TwoOptionDialog(new DeleteConfirmListener(this)).show(this.activity.getFragmentManager(), "");
                return true;

            case R.id.action_add_sort:
                DialogFragment copyDialog = new ActionDialog(new DateCopyToCallback(this));
                Bundle bundle = new Bundle();
                // Copy passes operationStatus true here, and the move branch below passes false.
                bundle.putBoolean("operationStatus", true);
                copyDialog.setArguments(bundle);
                copyDialog.show(this.activity.getFragmentManager(), "");
                return true;

            case R.id.action_remove_sort:
                DialogFragment moveDialog = new ActionDialog(new DateMoveToCallback(this));
                Bundle moveArgs = new Bundle();
                moveArgs.putBoolean("operationStatus", false);
                moveDialog.setArguments(moveArgs);
                moveDialog.show(this.activity.getFragmentManager(), "");
                return true;

            default:
                // Unknown ids still return true, so every click is reported as handled.
                return true;
        }
    }
}
