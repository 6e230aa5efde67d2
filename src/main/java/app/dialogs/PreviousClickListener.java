/*
 * Moves the player to the previous track and wraps from the first to the last, using the id list
 * in mode 0 and the path list in any other mode.
 */
package app.dialogs;

import java.io.File;

import player.MusicPlayerController;

public class PreviousClickListener implements android.view.View.OnClickListener {

    public final PlayerDialog owner;

    public PreviousClickListener(PlayerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(android.view.View v) {

        if (owner.mode == 0) {

            // With three tracks, position 0 becomes 2 and position 2 becomes 1.
            owner.position = (owner.position == 0) ? owner.idList.size() - 1 : owner.position - 1;
            // Playback is stopped before the previous source is loaded.
            MusicPlayerController.getInstance().stop();
            owner.showTrackById((long) (int) owner.idList.get(owner.position));

        } else {

            owner.position = (owner.position == 0) ? owner.pathList.size() - 1 : owner.position - 1;
            MusicPlayerController.getInstance().stop();
            File file = new File(owner.pathList.get(owner.position));
            owner.showTrackByPath(file.getName(), file.getAbsolutePath());
        }
    }
}
