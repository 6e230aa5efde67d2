/*
 * Sends a tap on the second option to the listener's onSecondOption with the owner's dialog; the
 * cast needs an OptionsCallback listener.
 */
package app.dialogs;

import android.view.View;

import options.OptionsCallback;

public class PopupOptionTwoListener implements View.OnClickListener {

    public final PopupOptionsDialog owner;

    public PopupOptionTwoListener(PopupOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((OptionsCallback) owner.listener).onSecondOption(owner.dialog);
    }
}
