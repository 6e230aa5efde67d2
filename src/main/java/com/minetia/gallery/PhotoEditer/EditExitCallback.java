/*
 * Options callback for the editor's leave popup, acting on the host EditImageActivity that
 * OptionsCallback keeps.
 */
package com.minetia.gallery.PhotoEditer;

import android.app.Dialog;

import options.OptionsCallback;

/**
 * The editor's leave popup: the first option saves and leaves, the second keeps editing; the third
 * (discard) is EditImageActivity.onThirdOption.
 */
public class EditExitCallback extends OptionsCallback {

    public EditExitCallback(EditImageActivity host) {
        super(host);
    }

    @Override
    public void onFirstOption(Dialog dialog) {
        dialog.dismiss();
        // saveImage returns null on failure; the editor then stays open with the turn still
        // pending.
        if (host.saveImage() != null) {
            host.finish();
        }
    }

    @Override
    public void onSecondOption(Dialog dialog) {
        dialog.dismiss();
    }
}
