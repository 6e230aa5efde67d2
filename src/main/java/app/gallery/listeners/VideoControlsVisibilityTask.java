/*
 * Shows or hides the video list's toolbar actions together. The select, share, rename and menu
 * icons all get VISIBLE when visible is true and GONE when it is false.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.VideoListActivity;

public class VideoControlsVisibilityTask implements Runnable {
    public final VideoListActivity activity;
    public final boolean visible;

    public VideoControlsVisibilityTask(final VideoListActivity activity, final boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        int visibility;
        if (visible) {
            this.activity.selectIcon.setVisibility(View.VISIBLE);
            visibility = View.VISIBLE;
        } else {
            this.activity.selectIcon.setVisibility(View.GONE);
            // GONE rather than INVISIBLE, so the hidden icons give up their layout space.
            visibility = View.GONE;
        }
        this.activity.shareIcon.setVisibility(visibility);
        this.activity.renameIcon.setVisibility(visibility);
        this.activity.menu_icon.setVisibility(visibility);
    }

}
