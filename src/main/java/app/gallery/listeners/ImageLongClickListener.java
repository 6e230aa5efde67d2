package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.ImageListActivity;

public class ImageLongClickListener implements View.OnLongClickListener {
    public final ImageListActivity.ImageGridAdapter holder;
    public final View target;

    public ImageLongClickListener(final ImageListActivity.ImageGridAdapter holder, final View target) {
        this.holder = holder;
        this.target = target;
    }

    /**
     * Sets checkedOnly and selection mode, then replays a click on target so its click handler
     * runs. Returning true consumes the long press.
     */
    @Override
    public boolean onLongClick(View view) {
        this.holder.checkedOnly = true;
        this.holder.activity.setSelectionMode(true);
        target.performClick();
        return true;
    }
}
