/*
 * Stops the shared MusicPlayerController first and then dismisses the player's Dialog, so playback
 * halts before the window goes.
 */
package app.dialogs;

import android.view.View;

import player.MusicPlayerController;

public class DismissClickListener implements View.OnClickListener {

    public final PlayerDialog owner;

    public DismissClickListener(PlayerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        MusicPlayerController.getInstance().stop();
        owner.dialog.dismiss();
    }
}
