/*
 * Opens the options popup menu on the audio screen, anchored at the clicked view. The chosen item
 * goes to AudioOptionsMenuListener, which also keeps that view as the anchor for a second popup.
 */
package app.gallery.listeners;

import android.view.View;

import com.minetia.gallery.Activity.AudioActivity;
import com.minetia.gallery.R;

import androidx.appcompat.widget.PopupMenu;

public class AudioMenuClickListener implements View.OnClickListener {
    public final AudioActivity activity;

    public AudioMenuClickListener(AudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopupMenu menu = new PopupMenu(activity, v);
        menu.inflate(R.menu.menu_more_optiotn);

        menu.setOnMenuItemClickListener(new AudioOptionsMenuListener(this, v));
        menu.show();
    }
}
