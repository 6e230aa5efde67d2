/*
 * Binds a popup options listener to the editing activity it acts on: subclasses supply the first
 * two options, and the host is fixed once the callback is constructed.
 */
package options;

import android.app.Dialog;

import com.minetia.gallery.PhotoEditer.EditImageActivity;

import app.dialogs.PopupOptionsDialog;

/**
 * The actions of the photo editor's three-option popup (PopupOptionsDialog): the first two get
 * the dialog, the third is handed to EditImageActivity.onThirdOption with the host.
 */
public abstract class OptionsCallback implements PopupOptionsDialog.OptionsListener {

    public final EditImageActivity host;

    public OptionsCallback(EditImageActivity host) {
        this.host = host;
    }

    public abstract void onFirstOption(Dialog dialog);

    public abstract void onSecondOption(Dialog dialog);
}
