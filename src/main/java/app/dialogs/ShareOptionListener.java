/*
 * Passes a tap on the share option to the owner's OptionsActionListener, together with the owner's
 * dialog.
 */
package app.dialogs;

import android.view.View;

public class ShareOptionListener implements View.OnClickListener {

    public final PlaylistOptionsDialog owner;

    public ShareOptionListener(PlaylistOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onShare(owner.dialog);
    }
}
