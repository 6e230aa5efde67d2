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

/**
 * Dialog asking for a new folder name. The listener comes only through the constructor, so a
 * fragment rebuilt by the system has none and closes.
 */
@SuppressLint("ValidFragment")
public class CreateFolderDialog extends DialogFragment implements View.OnClickListener {

    public Dialog dialog;
    public CreateListener listener;
    public Button createButton;
    public Button cancelButton;
    public EditText nameInput;

    public interface CreateListener{
        void onFolderCreated(View v, Dialog d, String name);
    }

    // The system rebuilds a showing dialog through this constructor (after a rotation, say); it
    // then has no listener, so it closes instead of showing.
    public CreateFolderDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public CreateFolderDialog(CreateListener listener){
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

        // An empty name only marks the field with an error. The dialog stays open and the listener
        // is not called.
        if(v.getId()== R.id.okButton){

            if(nameInput.getText().toString().isEmpty())
                nameInput.setError("Enter Folder Name");
            else {
                // The name is passed exactly as typed, so a name made only of spaces passes the
                // emptiness check. The listener gets the dialog before this dismiss runs.
                this.listener.onFolderCreated(v,dialog,nameInput.getText().toString());
                dialog.dismiss();
            }
        }

        if(v.getId()==R.id.cancelButton){
            dialog.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Context context = this.getActivity();

        dialog = new Dialog(context);
        // The title feature has to be requested before setContentView, because the window rejects
        // feature requests once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.fragment_create_folder);

        nameInput = (EditText) dialog.findViewById(R.id.nameInput);

        //init views
        createButton = (Button) dialog.findViewById(R.id.okButton);
        cancelButton = (Button) dialog.findViewById(R.id.cancelButton);

        nameInput.addTextChangedListener(new CreateFolderNameWatcher(this));

        //add listeners to both buttons
        createButton.setOnClickListener(this);
        cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(this);

        return dialog;
    }
}
