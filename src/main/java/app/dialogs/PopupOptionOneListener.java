/*
 * Sends a tap on the first option to the listener's onFirstOption with the owner's dialog; the
 * listener must be an OptionsCallback, or the cast throws.
 */
package app.dialogs;

import android.view.View;

import options.OptionsCallback;

public class PopupOptionOneListener implements View.OnClickListener {

    public final PopupOptionsDialog owner;

    public PopupOptionOneListener(PopupOptionsDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        ((OptionsCallback) owner.listener).onFirstOption(owner.dialog);
    }
}
