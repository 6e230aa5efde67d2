/*
 * Implements DismissListener and holds the BottomListDialog whose dismiss() creates it.
 */
package app.dialogs;

import app.media.DismissListener;

public class DismissEndListener implements DismissListener {

    public final BottomListDialog owner;

    public DismissEndListener(BottomListDialog owner) {
        this.owner = owner;
    }
}
