package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.VideosActivity;
import com.minetia.gallery.R;

import popup.MenuHelper;

/**
 * Opens the videos overflow menu at the clicked view.
 */
public class VideoMenuClickListener implements View.OnClickListener {
    public final VideosActivity activity;

    public VideoMenuClickListener(VideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MenuHelper menu = new MenuHelper(activity, v);
        menu.inflate(R.menu.menu_more_optiotn);

        // The clicked view is passed on so the grid-size popup anchors to it as well.
        menu.listener = new VideoOptionsMenuListener(this, v);
        menu.popup.show();
    }
}
