/*
 * Builds the picker's list each time the dialog is created. onCreateDialog scans external storage
 * through addFolders, sorts the result with NameComparator and shows it in a ListView backed by
 * that same list. The dialog is kept in a field and handed to the listener, which is responsible
 * for dismissing it; only Cancel dismisses it here.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.minetia.gallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.media.NameComparator;

/**
 * Destination folder picker. Lists every visible folder under external storage by its path
 * relative to the storage root; a tap hands the folder's absolute path to the listener, which
 * does the copy or move and dismisses the dialog. The boolean argument "operationStatus" picks
 * the title: true = copy, false = move.
 */
@SuppressLint("ValidFragment")
public class ActionDialog extends DialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    public ActionListener listener;
    public Dialog dialog;
    public ArrayList<NamedFile> folders = new ArrayList<>();

    public interface ActionListener {
        void onFolderSelected(View v, Dialog d, String folderPath);
    }

    public static class NamedFile {
        public String name;
        public String path;

        public NamedFile(String name, String path) {
            this.name = name;
            this.path = path;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    // The system rebuilds a showing dialog through this constructor (after a rotation, say); it
    // then has no listener, so it closes instead of showing.
    public ActionDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public ActionDialog(ActionListener listener) {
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

    // Hidden folders (the vault among them) are skipped, and so is everything inside them.
    public void addFolders(File root, File dir) {
        // listFiles gives null when the folder can't be read, which ends this branch quietly.
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            if (file.isDirectory() && !file.getName().startsWith(".")) {
                // Cutting the root's length plus one drops the root and the separator: with the
                // root /storage/emulated/0, the folder /storage/emulated/0/DCIM/Camera is named
                // DCIM/Camera.
                folders.add(new NamedFile(file.getAbsolutePath().substring(root.getAbsolutePath().length() + 1), file.getAbsolutePath()));
                // The walk is depth-first, with each folder listed before its subfolders; the sort
                // in onCreateDialog decides the final order.
                addFolders(root, file);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // folders is the same list the adapter shows, so the position indexes it directly.
        listener.onFolderSelected(v, dialog, folders.get(position).path);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_action_folder);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Arguments must be set before the dialog is shown. An absent key reads as false and gives
        // the move title.
        boolean copy = getArguments().getBoolean("operationStatus");
        ((TextView) dialog.findViewById(R.id.action_title)).setText(copy ? R.string.action_copy_to : R.string.action_move_to);

        File root = Environment.getExternalStorageDirectory();
        // Starts a new list, so reopening the dialog does not duplicate entries.
        folders = new ArrayList<>();
        addFolders(root, root);
        Collections.sort(folders, new NameComparator());

        ListView listView = (ListView) dialog.findViewById(R.id.folder_list);
        // With no visible folders, the empty view shows in place of the list.
        listView.setEmptyView(dialog.findViewById(R.id.folder_empty));
        listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_action_folder, R.id.folder_name, folders));
        listView.setOnItemClickListener(this);

        Button cancel = (Button) dialog.findViewById(R.id.action_cancel);
        cancel.setOnClickListener(this);
        return dialog;
    }
}
