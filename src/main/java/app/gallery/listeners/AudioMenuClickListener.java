package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.AudioActivity;
import com.minetia.gallery.R;

import popup.MenuHelper;

/**
 * Opens the audio overflow menu at the clicked view.
 */
public class AudioMenuClickListener implements View.OnClickListener {
    public final AudioActivity activity;

    public AudioMenuClickListener(AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MenuHelper menu = new MenuHelper(activity, v);
        menu.inflate(R.menu.menu_more_optiotn);

        // The clicked view is passed on so the grid-size popup anchors to it as well.
        menu.listener = new AudioOptionsMenuListener(this, v);
        menu.popup.show();
    }
}
