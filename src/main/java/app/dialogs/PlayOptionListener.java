/*
 * Passes a tap on the play option to the owner's OptionsActionListener, together with the owner's
 * dialog.
 */
package app.dialogs;

import android.view.View;

public class PlayOptionListener implements View.OnClickListener {

    public final PlaylistOptionsDialog owner;

    public PlayOptionListener(PlaylistOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onPlay(owner.dialog);
    }
}
