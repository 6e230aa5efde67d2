/*
 * Asks for a new folder name in a custom dialog prefilled with the "filename" argument, and passes
 * the entered text to the RenameListener given at construction. ButtonStateWatcher disables the OK
 * button whenever the field becomes empty and enables it again once text returns. The fragment
 * closes itself in onCreate when it has no listener.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.minetia.gallery.R;

@SuppressLint("ValidFragment")
public class RenameFolderDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Public so that ButtonStateWatcher can enable and disable okButton.
     */
    public Button okButton,cancelButton;
    public RenameListener listener;
    public Dialog dialog;
    public EditText nameInput;

    public interface RenameListener {
        void onFolderRenamed(View v, Dialog d, String name);
    }

    // The system rebuilds a showing dialog through this constructor (after a rotation, say); it
    // then has no listener, so it closes instead of showing.
    public RenameFolderDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public RenameFolderDialog(RenameListener listener){
        super();
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.okButton) {
            // The listener is called before the dialog is dismissed, so it receives the still-open
            // dialog and the typed name as it stands, without trimming.
            this.listener.onFolderRenamed(v, dialog, nameInput.getText().toString());
            dialog.dismiss();
        }

        if(v.getId()==R.id.cancelButton)
            dialog.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Context context = this.getActivity();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.fragment_rename_folder);

        // init views
        nameInput = (EditText) dialog.findViewById(R.id.nameInput);
        okButton = (Button) dialog.findViewById(R.id.okButton);
        cancelButton = (Button) dialog.findViewById(R.id.cancelButton);

        // set current name in input
        Bundle bdl = getArguments();
        // setText runs before the watcher is added, so prefilling the name does not change the OK
        // button's state.
        String path = bdl.getString("filename");
        nameInput.setText(path);

        //button only enabled if folder name is not empty
        nameInput.addTextChangedListener(new ButtonStateWatcher(this));

        okButton.setOnClickListener(this);

        //add listener to cancel button
        cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(this);

        return dialog;
    }
}
