/*
 * Sends a tap on the third option to EditImageActivity.onThirdOption and passes the host field of
 * the owner's listener, which must be an OptionsCallback.
 */
package app.dialogs;

import android.view.View;

import com.minetia.gallery.PhotoEditer.EditImageActivity;

import options.OptionsCallback;

public class PopupOptionThreeListener implements View.OnClickListener {

    public final PopupOptionsDialog owner;

    public PopupOptionThreeListener(PopupOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        OptionsCallback callback = (OptionsCallback) owner.listener;
        EditImageActivity.onThirdOption( callback.host);
    }
}
