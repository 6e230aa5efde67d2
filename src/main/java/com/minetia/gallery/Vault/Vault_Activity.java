/*
 * Shows the hidden vault: a grid of the photos and videos kept in the app's hidden folders on
 * external storage, with selection, share and delete actions. onCreate first routes the user
 * through the PIN screen or the recovery-password dialog, depending on the stored preference
 * flags. It then starts LoadFilesTask, which lists both folders off the UI thread and hands the
 * result to mediaItems, the list GalleryAdapter draws from. MoveFilesTask moves the files in
 * pendingItems into a target folder, queues old and new paths for a media scan and reloads the
 * grid a second later. The item listeners and dialog callbacks receive this activity and work on
 * its public fields.
 */
package com.minetia.gallery.Vault;

import app.dialogs.TwoOptionDialog;
import app.media.MediaScanQueue;
import app.media.ModifiedDescComparator;
import model.ModifiedFile;
import recovery.PasswordDialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.github.omadahealth.lollipin.lib.managers.LockManager;

import com.github.clans.fab.FloatingActionButton;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import vault.DeleteSelectedCallback;
import vault.ImageItemClickListener;
import vault.ImageItemLongClickListener;
import vault.NoOpScanCallback;
import vault.OpenImageListClickListener;
import vault.OpenVideoListClickListener;
import vault.ReloadFilesRunnable;
import vault.SetPasswordCallback;
import vault.SetRecoveryPasswordCallback;
import vault.UpdateToolbarRunnable;
import vault.VaultOptionsClickListener;

public class Vault_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Replaced by a fresh task whenever the grid reloads, because an AsyncTask can only be
     * executed once.
     */
    public LoadFilesTask loadTask = new LoadFilesTask();
    public TextView titleText, emptyText;
    public ImageView backButton, selectModeIcon, shareButton, emptyIcon, infoIcon, addButton, deleteButton;
    public File externalDir;
    /**
     * The one list the adapter reads. Each entry carries its own selected flag, so selection state
     * is lost whenever LoadFilesTask replaces the contents.
     */
    public ArrayList<ModifiedFile> mediaItems = new ArrayList<ModifiedFile>();
    /**
     * Static so that the PIN activity can set it while this activity is behind it; the next
     * onResume clears it and finishes the vault.
     */
    public static Boolean closeOnResume = false;
    public GridView gridView;
    public GalleryAdapter galleryAdapter;
    public MediaScanQueue scanQueue;
    /**
     * Files to be moved by MoveFilesTask, which reads this list on its background thread.
     */
    public ArrayList<ModifiedFile> pendingItems = new ArrayList<>();
    public SharedPreferences pinPrefs, recoveryPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The night mode is set before super.onCreate so that the layout is first inflated with
        // the right theme.
        if (MyApplication.getInstance().isNightMode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vault_main);
        MyApplication.vaultActivity = this;
        externalDir = Environment.getExternalStorageDirectory();
        final LockManager<Vault_CustomPinActivity> pinSettings = LockManager.getInstance();
        recoveryPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        pinPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing pinEnable flag counts as enabled. When firstTime is set and recovery_set is
        // also true, the PIN screen opens with type 4 and no result is expected. When firstTime is
        // set but no recovery password exists, the recovery dialog appears instead. When firstTime
        // is not yet set, the PIN screen opens with type 0 for result 11, which onActivityResult
        // handles.
        if (pinPrefs.getBoolean("pinEnable", true)) {
            try {
                if (pinPrefs.getBoolean("firstTime", false)) {
                    if (recoveryPrefs.getBoolean("recovery_set", false)) {
                        Intent i = new Intent(Vault_Activity.this, Vault_CustomPinActivity.class);
                        i.putExtra("type", 4);
                        this.startActivity(i);
                    } else {
                        DialogFragment pinDialog = new PasswordDialog(new SetRecoveryPasswordCallback(this));
                        try {
                            pinDialog.show(getFragmentManager(), "");
                        } catch (Exception ignored) {

                        }
                    }
                } else {
                    Intent i = new Intent(Vault_Activity.this, Vault_CustomPinActivity.class);
                    i.putExtra("type", 0);
                    startActivityForResult(i, 11);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // mkdirs creates any missing parent folders, so the photo folder exists before the first
        // listing.
        File photoFolder = new File(Environment.getExternalStorageDirectory() + "/.com.minetia.gallery/.Photos/");
        if (!photoFolder.exists()) {
            photoFolder.mkdirs();
            photoFolder.mkdir();
        }
        selectModeIcon = findViewById(R.id.send_button);
        shareButton = findViewById(R.id.share_button);
        deleteButton= findViewById(R.id.delete_button);
        addButton = findViewById(R.id.menu_button);
        infoIcon = findViewById(R.id.info_icon);
        backButton = findViewById(R.id.back_button);
        emptyIcon = findViewById(R.id.empty_icon);
        emptyText = findViewById(R.id.emptytxt);
        FloatingActionButton fab1 = findViewById(R.id.fab1);
        FloatingActionButton fab2 = findViewById(R.id.fab2);
        titleText = findViewById(R.id.title_text);
        titleText.setText("Vault");
        gridView = findViewById(R.id.grid);
        try {
            // The column count is read from MyApplication.launchCounter. A failure is only logged,
            // and the grid keeps its layout default.
            gridView.setNumColumns(MyApplication.launchCounter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        galleryAdapter = new GalleryAdapter(getApplicationContext());
        gridView.setAdapter(galleryAdapter);
        // The scan queue is created here because MoveFilesTask later hands it the changed paths.
        scanQueue = new MediaScanQueue(this, new NoOpScanCallback(this));
        try {
            loadTask = new LoadFilesTask();
            loadTask.execute();
        } catch (Exception ignored) {

        }
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(new VaultOptionsClickListener(this, pinSettings));
        fab1.setOnClickListener(new OpenImageListClickListener(this));
        fab2.setOnClickListener(new OpenVideoListClickListener(this));
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            System.gc();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (closeOnResume) {
            closeOnResume = false;
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("StaticFieldLeak")
    public class MoveFilesTask extends AsyncTask {
        public final Vault_Activity activity = Vault_Activity.this;
        public String targetDir;
        public ArrayList<String> originalPaths = new ArrayList<String>();

        public MoveFilesTask(String targetDir) {
            this.targetDir = targetDir;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * A file is moved only if it still exists, the target folder exists and its absolute path
         * lies under externalDir. renameTo is used, so nothing is copied, and failures are skipped
         * per item. Only successful renames add a pair of paths to originalPaths and newPaths.
         */
        @Override
        public Object doInBackground(Object[] objects) {
            File directory = new File(targetDir);
            try {
                for (int i = 0; i < pendingItems.size(); i++)
                    try {
                        File file = new File(pendingItems.get(i).path);
                        if (file.exists() && directory.exists()) {
                            if (file.getAbsolutePath().startsWith(externalDir.getAbsolutePath()))
                                try {
                                    File newFile = new File(directory + "/" + file.getName());
                                    // Both counters are reset before each item so that numbering
                                    // starts at "(0)" for every file.
                                    renameCount = 0;
                                    dupCount = 0;
                                    newFile = uniqueFile(newFile);
                                    if (file.renameTo(newFile)) {
                                        newPaths.add(newFile.getAbsolutePath());
                                        originalPaths.add(file.getAbsolutePath());
                                    }
                                } catch (Exception ignored) {
                                }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The old paths are merged into newPaths so that a single enqueueAll covers both ends
            // of each move.
            newPaths.addAll(originalPaths);
            scanQueue.enqueueAll(newPaths);
            // The reload waits one second, giving the queued scans time to start before the grid
            // is rebuilt.
            new Handler().postDelayed(new ReloadFilesRunnable(this), 1000);

        }

        public int renameCount = 0;
        public int dupCount = 0;
        public ArrayList<String> newPaths = new ArrayList<String>();

        /**
         * Looks for a free name by recursing until the candidate does not exist. For example, if
         * "a.jpg" exists and "a(0).jpg" is free, the first call builds "a(0).jpg" and returns it.
         * If "a(0).jpg" also exists, the suffix is stripped back to "a.jpg", and the next call
         * with dupCount 1 yields "a(1).jpg". If an exception occurs, the file passed in is
         * returned unchanged.
         */
        public final File uniqueFile(File inputFile) {
            renameCount++;
            if (inputFile.exists()) {
                try {
                    String ext = inputFile.getName().substring(inputFile.getName().lastIndexOf(".") + 1);
                    String name = inputFile.getName();
                    if (inputFile.getName().lastIndexOf(".") >= 0){
                        try{
                            name = inputFile.getName().substring(0, inputFile.getName().lastIndexOf("."));
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                    String suffix = "";
                    // The loop leaves suffix as "(" + dupCount + ")", whatever the value of
                    // renameCount.
                    for (int i = 0; i < renameCount; i++) {
                        try {
                            suffix = ("(" + dupCount + ")");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    dupCount++;
                    File newFile = new File(inputFile.getParent() + "/" + name + suffix + "." + ext);
                    if (newFile.exists())
                        try {
                            String newPath = newFile.getAbsolutePath();
                            newPath = newPath.replace(suffix, "");
                            newFile = new File(newPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    return uniqueFile(newFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    return inputFile;
                }
            }
            return inputFile;
        }

    }

    @Override
    public void onClick(View view) {
        // In selection mode, Back leaves selection mode instead of closing: it clears every
        // selected flag, restores the title and the select icon, and redraws the grid. Delete asks
        // for confirmation first, through a two-option dialog whose callback acts on this
        // activity.
        switch (view.getId()) {
            case R.id.back_button:
                if (galleryAdapter.selectionMode) {
                    galleryAdapter.selectionMode = false;
                    galleryAdapter.clearSelection();
                    setSelectMode(false);
                    titleText.setText("Vault");
                    galleryAdapter.notifyDataSetChanged();
                    selectModeIcon.setImageResource(R.drawable.select_all);
                } else {
                    finish();
                }
                break;
            case R.id.share_button:
                shareSelected();
                break;
            case R.id.delete_button:
                new TwoOptionDialog(new DeleteSelectedCallback(this)).show(getFragmentManager(), "");
                break;

        }
    }


    /**
     * Rebuilds the grid from the .Photos and .Videos folders. It runs at start-up and again after
     * a successful request 111 and after moves.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadFilesTask extends AsyncTask<Void, Void, Void> {
        // Filled off the UI thread; the adapter's mediaItems changes to it only in onPostExecute,
        // together with the adapter's notification.
        public final ArrayList<ModifiedFile> loaded = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void[] objects) {
            // listFiles returns null for a missing or unreadable folder, which is why each listing
            // is null-checked. A folder like that just adds no entries.
            File galleryDirectory = new File(Environment.getExternalStorageDirectory() + "/.com.minetia.gallery/.Photos/");
            File[] photoList = galleryDirectory.listFiles();
            if (photoList != null) {
                for (File file : photoList) {
                    // The boolean marks the entry as an image. Entries from the .Videos folder get
                    // false, which makes the adapter show the video mark.
                    loaded.add(new ModifiedFile(file.getAbsolutePath(), true, file.lastModified()));
                }
            }
            File vaultDirectory = new File(Environment.getExternalStorageDirectory() + "/.com.minetia.gallery/.Videos/");
            File[] videoArray = vaultDirectory.listFiles();
            if (videoArray != null) {
                for (File file : videoArray) {
                    loaded.add(new ModifiedFile(file.getAbsolutePath(), false, file.lastModified()));
                }
            }
            // Both folders are merged into one list, ordered by ModifiedDescComparator.
            Collections.sort(loaded, new ModifiedDescComparator());
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mediaItems.clear();
            mediaItems.addAll(loaded);
            // When both folders are empty, the grid stays blank and the empty icon and text are
            // shown instead.
            if (mediaItems.size() == 0) {
                emptyIcon.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);

            } else {
                emptyIcon.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
            }
            galleryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the toolbar update with runOnUiThread, so this method can be called from any thread.
     */
    public void setSelectMode(boolean isTrue) {
        try {
            this.runOnUiThread(new UpdateToolbarRunnable(this, isTrue));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws mediaItems into the grid. selectionMode is toggled by the back button and by the item
     * listeners.
     */
    public class GalleryAdapter extends BaseAdapter {
        public final Vault_Activity activity = Vault_Activity.this;
        public boolean selectionMode = false;
        public LayoutInflater inflater;

        public GalleryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mediaItems.size();
        }

        /**
         * Items are read straight from mediaItems by position, not through getItem.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row is reused as it is, and only newly needed rows are inflated.
            if (convertView == null) {
                view = inflater.inflate(R.layout.vault_gallery_item, null);
            }
            ImageView thumbnail = view.findViewById(R.id.gallery_item);
            ImageView selectionMark = view.findViewById(R.id.gallery_item_checked);
            ImageView videoMark = view.findViewById(R.id.video_mark);
            // The thumbnail is loaded by Glide from the file path, so both images and videos get a
            // preview.
            Glide.with(getApplicationContext()).load(mediaItems.get(position).path).into(thumbnail);
            if (mediaItems.get(position).selected){
                selectionMark.setVisibility(View.VISIBLE);
            }
            else{
                selectionMark.setVisibility(View.GONE);
            }
            try {
                if (!mediaItems.get(position).isImage) {
                    videoMark.setVisibility(View.VISIBLE);
                } else {
                    videoMark.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Listeners are bound again on every call because a recycled view may now show a
            // different position.
            view.setOnClickListener(new ImageItemClickListener(this, position, selectionMark));
            view.setOnLongClickListener(new ImageItemLongClickListener(this, view));
            return view;
        }

        public void clearSelection() {

            for (int i = 0; i < mediaItems.size(); i++) {
                mediaItems.get(i).selected = false;
            }
        }
    }
    public void shareSelected() {
        ArrayList<Uri> selectedImages = new ArrayList<>();

        for (int i = 0; i < mediaItems.size(); i++) {
            if (mediaItems.get(i).selected) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(this, "com.minetia.gallery.provider", new File(mediaItems.get(i).path));
                    selectedImages.add(contentUri);
                } else {
                    selectedImages.add(Uri.fromFile(new File(mediaItems.get(i).path)));
                }

            }
        }
        try {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                try {
                    Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectedImages);
                    share.setType("*/*");
                    startActivity(Intent.createChooser(share, "Share via"));
                    MyApplication.soundEnabled = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {

                    Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setType("*/*");
                    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectedImages);
                    share = Intent.createChooser(share, "Share via");
                    startActivity(share);
                    MyApplication.soundEnabled = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 111 triggers a reload only when the result is RESULT_OK; in either case it does
        // not fall through to the PIN branch.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                try {
                    loadTask=new LoadFilesTask();
                    loadTask.execute();
                } catch (Exception ignored) {

                }
            }
            return;
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            Toast.makeText(Vault_Activity.this, "PinCode enabled", Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor mEditor = pinPrefs.edit();
            mEditor.putBoolean("firstTime", true);
            mEditor.putBoolean("pinEnable", true);
            mEditor.apply();
            if (!recoveryPrefs.getBoolean("recovery_set", false)) {
                DialogFragment pinDialog = new PasswordDialog(new SetPasswordCallback(this));
                try {
                    pinDialog.show(getFragmentManager(), "");
                } catch (Exception ignored) {

                }
            }
        }

    }
}
