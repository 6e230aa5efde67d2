/*
 * Keeps the rename dialog's OK button enabled only while the name field is non-empty, checking on
 * each text change.
 */
package app.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

public class ButtonStateWatcher implements TextWatcher {

    public final RenameFolderDialog dialog;

    public ButtonStateWatcher(RenameFolderDialog renameFolderDialog) {
        this.dialog = renameFolderDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {

        // Only onTextChanged acts; deleting the last character gives "" and disables the button,
        // and typing "a" afterwards enables it again.
        if(cs.toString().isEmpty())
            dialog.okButton.setEnabled(false);
        else if (!dialog.okButton.isEnabled())
            dialog.okButton.setEnabled(true);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
