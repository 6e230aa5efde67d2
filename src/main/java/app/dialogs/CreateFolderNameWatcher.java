/*
 * Watches the create-folder name field and turns dialog.createButton on as soon as there is text;
 * a name made only of spaces still counts.
 */
package app.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the create dialog's OK button enabled only while the input holds at least one character.
 */
public class CreateFolderNameWatcher implements TextWatcher {

    public final CreateFolderDialog dialog;

    public CreateFolderNameWatcher(CreateFolderDialog createFolderDialog) {
        this.dialog = createFolderDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        // cs is the whole text of the field after the edit, so deleting the last character turns
        // the button off.
        dialog.createButton.setEnabled(!cs.toString().isEmpty());
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
