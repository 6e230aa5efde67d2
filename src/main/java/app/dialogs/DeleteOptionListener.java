/*
 * Passes a tap on the delete option to the owner's OptionsActionListener, together with the
 * owner's dialog so the listener can close it.
 */
package app.dialogs;

import android.view.View;

public class DeleteOptionListener implements View.OnClickListener {

    public final PlaylistOptionsDialog owner;

    public DeleteOptionListener(PlaylistOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onDelete(owner.dialog);
    }
}
