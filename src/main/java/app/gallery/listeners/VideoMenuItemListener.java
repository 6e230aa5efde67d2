/*
 * Dispatches the VideoListActivity popup menu. Copy, hide and move first rebuild the activity's
 * itemsToMove from the selected videoItems, in list order. Copy and move then open an ActionDialog
 * whose callback, VideoListCopyListener or VideoListMoveListener, receives this listener, while
 * hide starts HideVideosTask. Select all selects every video, redraws the list and shows the count
 * in the title. Each branch catches and prints its own exceptions, and every id, known or not,
 * returns true.
 */
package app.gallery.listeners;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.MenuItem;

import app.dialogs.ActionDialog;

import com.minetia.gallery.Activity.VideoListActivity;
import com.minetia.gallery.R;

import java.util.ArrayList;

import androidx.appcompat.widget.PopupMenu;

public class VideoMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final VideoListActivity activity;

    public VideoMenuItemListener(VideoListActivity videoListActivity) {
        this.activity = videoListActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The hide and move loops share i; only one case runs per click, so it starts at 0 in
        // either of them.
        int i = 0;
        switch (menuItem.getItemId()) {
            // Copy-mode transfer: collect the checked videos, then ask for the text passed to
            // VideoListCopyListener.
            case 2131361946:
                try {
                    // itemsToMove is rebuilt on every click, so an earlier selection never
                    // carries over.
                    this.activity.itemsToMove = new ArrayList<>();
                    for (int i2 = 0; i2 < this.activity.videoItems.size(); i2++) {
                        if (this.activity.videoItems.get(i2).selected) {
                            this.activity.itemsToMove.add(this.activity.videoItems.get(i2));
                        }
                    }
                    // The dialog opens only after collection ends, so its callback sees the full
                    // selection. With nothing selected, itemsToMove is empty but the dialog still
                    // opens.
                    DialogFragment dialogFragment = new ActionDialog(new VideoListCopyListener(this));
                    Bundle bundle = new Bundle();
                    // Copy passes operationStatus true, and the move branch passes false.
                    bundle.putBoolean("operationStatus", true);
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show(this.activity.getFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_hide:
                try {
                    this.activity.itemsToMove = new ArrayList<>();
                    // Example: with three videos and only the second selected, itemsToMove ends up
                    // holding just that one item.
                    while (i < this.activity.videoItems.size()) {
                        if (this.activity.videoItems.get(i).selected) {
                            this.activity.itemsToMove.add(this.activity.videoItems.get(i));
                        }
                        i++;
                    }
                    // shouldFinishWithResult is set before the hide task starts.
                    this.activity.shouldFinishWithResult = true;
                    // HideVideosTask is an inner class created on the activity instance and run
                    // with an empty argument array.
                    this.activity.new HideVideosTask().execute(new String[0]);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return true;
            // Same collection as above, but the dialog gets operationStatus false and
            // VideoListMoveListener runs a CopyOrMoveTask with enableCopyOrMove false.
            case R.id.action_remove_sort:
                try {
                    this.activity.itemsToMove = new ArrayList<>();
                    while (i < this.activity.videoItems.size()) {
                        if (this.activity.videoItems.get(i).selected) {
                            this.activity.itemsToMove.add(this.activity.videoItems.get(i));
                        }
                        i++;
                    }
                    // Unlike hide, this branch leaves shouldFinishWithResult untouched.
                    DialogFragment dialogFragment2 = new ActionDialog(new VideoListMoveListener(this));
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("operationStatus", false);
                    dialogFragment2.setArguments(bundle2);
                    dialogFragment2.show(this.activity.getFragmentManager(), "");
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                return true;
            case R.id.action_select_all:
                try {
                    this.activity.selectAll();
                    // selectAll runs before notifyDataSetChanged, so the redraw shows the new
                    // selection.
                    this.activity.adapter.notifyDataSetChanged();
                    // The title shows the total video count, because every video is now selected;
                    // an empty list shows 0.
                    this.activity.textTitle.setText("" + this.activity.videoItems.size());
                    this.activity.selectIcon.setImageResource(2131231028);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                return true;
            default:
                // Unknown ids still return true, so the click is always reported as handled.
                return true;
        }
    }
}
