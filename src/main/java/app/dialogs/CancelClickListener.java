/*
 * Routes the cancel button to the bottom sheet's animated dismiss and prints any exception instead
 * of letting it escape the click handler.
 */
package app.dialogs;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final BottomListDialog owner;

    public CancelClickListener(BottomListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            owner.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
