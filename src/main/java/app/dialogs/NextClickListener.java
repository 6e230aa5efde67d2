/*
 * Moves the player to the next track and wraps past the end, using the id list in mode 0 and the
 * path list in any other mode.
 */
package app.dialogs;

import java.io.File;

import player.MusicPlayerController;

public class NextClickListener implements android.view.View.OnClickListener {

    public final PlayerDialog owner;

    public NextClickListener(PlayerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(android.view.View v) {

        if (owner.mode == 0) {
            // With three tracks, position 2 becomes 0 and position 1 becomes 2.
            owner.position = (owner.position < owner.idList.size() - 1) ? owner.position + 1 : 0;
            // Playback is stopped before the next source is loaded.
            MusicPlayerController.getInstance().stop();
            // The (long)(int) cast unboxes the Integer and widens it, and the result is autoboxed
            // to the Long that showTrackById expects.
            owner.showTrackById((long) (int) owner.idList.get(owner.position));
        } else {
            owner.position = (owner.position < owner.pathList.size() - 1) ? owner.position + 1 : 0;
            MusicPlayerController.getInstance().stop();
            File file = new File(owner.pathList.get(owner.position));
            owner.showTrackByPath(file.getName(), file.getAbsolutePath());
        }
    }
}
