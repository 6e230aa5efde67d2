/*
 * Lists the audio files of one folder from the media store, one per row, and lets the user select,
 * share, delete, move, copy or hide them. onResume starts cursor loader 213 once storage
 * permission is held. onCreateLoader queries every audio row whose path contains currentPath, and
 * onLoadFinished rebuilds audioItems from the rows whose parent folder is directoryName, then
 * refreshes the adapter and rescans zero-size entries. Selection is kept in each MediaItem's
 * selected flag, while adapter.selectionMode switches the back button, menus and reload behaviour.
 * HideFilesTask and TransferFilesTask work through selectedItems off the UI thread, then pass old
 * and new paths to mediaRefresher so the media store catches up.
 */
package com.minetia.gallery.Activity;

import app.gallery.listeners.AudioDeleteListener;
import app.gallery.listeners.AudioItemClickListener;
import app.gallery.listeners.AudioItemLongClickListener;
import app.gallery.listeners.AudioListMenuListener;
import app.gallery.listeners.AudioListShowRunnable;
import app.gallery.listeners.AudioListStartRunnable;
import app.gallery.listeners.AudioMediaScanListener;
import app.gallery.listeners.AudioMenuItemListener;
import app.gallery.listeners.AudioShareFinishRunnable;
import app.gallery.listeners.AudioTransferFinishTask;
import app.gallery.listeners.AudioRootClickListener;
import app.gallery.listeners.AudioVisibilityTask;
import app.gallery.listeners.HideItemsFinishTask;
import app.gallery.listeners.MediaScanDeleteListener;
import listeners.PermissionSnackbarListener;

import app.dialogs.TwoOptionDialog;

import app.media.AdManager;
import app.media.MediaScanQueue;

import model.MediaItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;


import android.Manifest;
import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class AudioListActivity extends AppCompatActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    public ImageView shareButton;
    public ImageView deleteButton;
    public ImageView toggleButton;
    public GridView gridView;
    public RequestBuilder<Drawable> imageRequest;
    public TextView titleView;
    public RequestOptions imageOptions;
    /**
     * Built in onCreate with an AudioMediaScanListener; both background tasks hand it their
     * changed paths through enqueueAll in onPostExecute.
     */
    public MediaScanQueue mediaRefresher;
    /**
     * Replaced by a new list, not cleared, in onCreateLoader and onLoadFinished. AudioAdapter
     * reads this field on every call, so a replaced list shows up at the next
     * notifyDataSetChanged.
     */
    public ArrayList<MediaItem> audioItems = new ArrayList();
    /**
     * True makes TransferFilesTask copy each selected file; false makes it rename (move) them.
     * onPostExecute reads it again to pick the success toast.
     */
    public boolean copyMode = true;
    /**
     * Folder path from the "listdata" extra. It sets the title, is the LIKE pattern in
     * onCreateLoader and must lie under storageRoot before delete is offered.
     */
    public String currentPath = "";
    public AudioAdapter adapter;
    /**
     * Cleared on the first onLoadFinished while ads are enabled, so the ad runnables are scheduled
     * at most once per activity instance.
     */
    public boolean firstLoad = true;
    /**
     * When true, leaving through back returns RESULT_OK instead of RESULT_CANCELED.
     */
    public boolean resultChanged = false;

    /**
     * Input of both background tasks; each entry's path is the source file that is renamed or
     * copied.
     */
    public ArrayList<MediaItem> selectedItems = new ArrayList<>();
    /**
     * onResume reloads only while this is true and the adapter is not in selection mode;
     * onActivityResult for request 122 sets it.
     */
    public boolean needsReload = true;
    /**
     * Overwritten in onCreate with colorPrimaryText and applied to both text views of every row.
     */
    public int textColor = Color.BLACK;
    /**
     * From the "directoryname" extra. The LIKE query also matches subfolders, so onLoadFinished
     * keeps a row only when its parent folder name equals this, ignoring case: with "Music",
     * /sdcard/Music/a.mp3 is kept and /sdcard/Music/Rock/b.mp3 is dropped.
     */
    public String directoryName;
    /**
     * External storage root. Delete is offered only for folders under it, and each task only
     * touches source files under it, compared as path prefixes.
     */
    public File storageRoot;
    public ImageView menuButton;
    /**
     * Keeps onResume from asking for permission again each time the activity comes back to the
     * front.
     */
    public boolean permissionAsked = false;

    /**
     * True when no item has its flag cleared, so an empty list counts as all selected.
     */
    public boolean allSelected() {
        for (int i = 0; i < audioItems.size(); i++) {
            if (!audioItems.get(i).selected) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only flips the flags. The caller has to call notifyDataSetChanged for the check marks to
     * change.
     */
    public void selectAll() {
        for (int i = 0; i < audioItems.size(); i++) {
            audioItems.get(i).selected = true;
        }
    }


    /**
     * Only clears the flags; both exit-selection paths follow it with notifyDataSetChanged.
     */
    public void deselectAll() {
        for (int i = 0; i < audioItems.size(); i++) {
                audioItems.get(i).selected = false;
        }
    }

    /**
     * Counts the flags in audioItems, not the entries of selectedItems. For example, 3 flagged
     * rows out of 10 give 3.
     */
    public int countSelected() {
        int count = 0;
        for (int i = 0; i < audioItems.size(); i++) {
            if (audioItems.get(i).selected) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate and setContentView, or the views are
        // inflated with the previous theme.
        boolean mIsNightMode = MyApplication.getInstance().isNightMode();
        if (mIsNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        super.onCreate(savedInstanceState);



        setContentView(R.layout.grid_test);

        // Captured once here and used as the prefix that every delete, move, copy and hide is
        // checked against.
        storageRoot = Environment.getExternalStorageDirectory();
        directoryName = getIntent().getStringExtra("directoryname");
        currentPath = getIntent().getStringExtra("listdata");
        gridView = (GridView) findViewById(R.id.grid_view);
        // A one-column grid makes the GridView behave as a plain list. onLoadFinished sets this
        // again after each load.
        try {
            gridView.setNumColumns(1);
        } catch (Exception err1) {
            err1.printStackTrace();
        }
        textColor = getResources().getColor(R.color.colorPrimaryText);
        // The adapter keeps an inflater from the application context and reads audioItems on each
        // call.
        adapter = new AudioAdapter(getApplicationContext());
        gridView.setAdapter(adapter);

        shareButton = (ImageView) findViewById(R.id.sendFile);
        deleteButton = (ImageView) findViewById(R.id.deleteFile);

        toggleButton = (ImageView) findViewById(R.id.toggleView);
        ImageView moreOptionsButton = (ImageView) findViewById(R.id.allfile);
        ImageView backButton = (ImageView) findViewById(R.id.backbutton);
        menuButton= (ImageView)findViewById(R.id.menu1);
        File currentDir = new File(currentPath);
        titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText(currentDir.getName());
        // Created before any load, so rescans from either task have a queue ready.
        mediaRefresher = new MediaScanQueue(this, new AudioMediaScanListener(this));
        // Glide reads Integer.MIN_VALUE as its original-size marker, so placeholders load at full
        // size and are cached on disk in every form.
        imageOptions = (new RequestOptions())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        // The placeholder drawable depends on the night mode chosen above. getView uses this
        // request as the thumbnail shown while the row icon loads.
        imageRequest = (mIsNightMode ?Glide.with(getApplicationContext())
                .load(R.drawable.placeholder1):Glide.with(getApplicationContext())
                .load(R.drawable.palcehoder)).apply(imageOptions);

        // The select-all toggle has its own listener; the menu, back, delete and share buttons all
        // go to onClick.
        toggleButton.setOnClickListener(new AudioRootClickListener(this));
        menuButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.hasStoragePermission()) {

            // initLoader reuses an existing loader 213 rather than restarting it, so coming back
            // may just deliver the last cursor again. Skipping it in selection mode keeps the
            // current flags.
            if (!adapter.selectionMode && needsReload) {
                getLoaderManager().initLoader(213, null, this);
            }

        } else if (!permissionAsked) {
            // Asked once from here; the denial snackbar's OK asks again.
            permissionAsked = true;
            try {
                // Request code 1200 is the one onRequestPermissionsResult checks. The loader
                // starts there if permission is granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1200);
            } catch (Exception err1) {
                err1.printStackTrace();
            }

        }
    }

    /**
     * Before Marshmallow, permissions are granted at install, so only newer versions check at run
     * time.
     */
    public boolean hasStoragePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The banner container is shown and filled only while MyApplication.hiddenFilesVisible is
     * true; otherwise it is removed from the layout.
     */
    public void setupAdBanner() {
        if (MyApplication.hiddenFilesVisible) {
            this.findViewById(R.id.bannerCont).setVisibility(View.VISIBLE);
            try {
                AdManager.showBanner(this, ((LinearLayout) this.findViewById(R.id.banner)));
            } catch (Exception err1) {
                err1.printStackTrace();

            }
        } else {

            this.findViewById(R.id.bannerCont).setVisibility(View.GONE);


        }

    }

    public void shareFiles(ArrayList<Uri> uris) {
        try {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND_MULTIPLE);
            share.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
            share.setType("audio/*");
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            startActivity(share);
            MyApplication.soundEnabled = false;

        } catch (Exception err1) {
            err1.printStackTrace();
        }

    }

    /**
     * Posts the toolbar change to the UI thread, so it can be called from background callbacks
     * too.
     */
    public void setSelectionMode(final boolean selection) {
        try {
            this.runOnUiThread(new AudioVisibilityTask(this, selection));
        } catch (Exception err1) {
            err1.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Other request codes leave needsReload as it is. A cancelled 122 clears it, so the
        // following onResume keeps the list and any selection.
        if (requestCode == 122) {
            // Only a successful result from
            // request 122 makes onResume reload the list.
            if (resultCode == RESULT_OK) {
                System.out.println("Activity requestCode  RESULT_OK  ===>>>>-1");
                needsReload = true;

            } else {
                needsReload = false;
                System.out.println("Activity requestCode  RESULT_CANCELED  ===>>>>0");
            }

        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {

        // In selection mode, back only leaves selection: flags cleared, title restored to the
        // folder name, toggle icon reset. The activity stays open.
        if (adapter.selectionMode) {
            try {
                deselectAll();
                adapter.selectionMode = false;
                setSelectionMode(false);
                File curDir = new File(currentPath);
                titleView.setText(curDir.getName());
                adapter.notifyDataSetChanged();
                toggleButton.setImageResource(R.drawable.selectall_image);
            } catch (Exception err1) {
                err1.printStackTrace();
            }

        } else if (resultChanged) {
            // RESULT_OK tells the caller that files changed, so it can refresh. zoomLevel is raised by
            // one, but never beyond layoutMode.
            setResult(RESULT_OK);
            if (MyApplication.zoomLevel < MyApplication.layoutMode) {
                MyApplication.zoomLevel += 1;
                try {
                    this.finish();
                } catch (Exception err1) {
                    err1.printStackTrace();
                }
            } else {
                try {
                    this.finish();
                } catch (Exception err1) {
                    err1.printStackTrace();
                }
            }
        } else {
            // Same zoomLevel step as the RESULT_OK branch. Only the result code differs.
            setResult(RESULT_CANCELED);
            if (MyApplication.zoomLevel < MyApplication.layoutMode) {
                MyApplication.zoomLevel += 1;
                try {
                    this.finish();
                } catch (Exception err1) {
                    err1.printStackTrace();
                }
            } else {
                try {
                    this.finish();
                } catch (Exception err1) {
                    err1.printStackTrace();
                }
            }
        }

    }

    /**
     * Column indices for path and size are read once. Every row sits in its own try, so one bad
     * row is skipped instead of ending the load. With an empty cursor the first getString throws
     * and is caught, then moveToNext returns false and the loop ends. A null cursor ends in the
     * outer catch with an empty list.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        ArrayList<String> emptyFiles = new ArrayList<>();
        MediaItem cursorItem = null;
        // A fresh list, so rows from an earlier load never stay behind.
        audioItems = new ArrayList<MediaItem>();
        try {
            cursor.moveToFirst();
            int columnIndex = (cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            int sizeColumn = (cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));

            while (true) {
                String item;
                try {
                    item = (cursor.getString(columnIndex));
                    long size = (cursor.getLong(sizeColumn));
                    // A path with no parent makes getParentFile null, and the row is skipped
                    // through the catch below.
                    String parent = new File(item).getParentFile().getName();

                    if (parent.equalsIgnoreCase(directoryName)) {
                        // Empty entries are collected and rescanned afterwards
                        if (size == 0)
                            emptyFiles.add(item);
                        else {
                            String art = "";
                            String album = "";
                            // The content URI is the audio table URI plus the row's _ID, for
                            // example .../audio/media/42. Sharing uses it instead of the file
                            // path.
                            Uri uri = Uri.parse(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/" +
                                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                            long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED));
                            cursorItem = new MediaItem(uri, item, true, date, 0, 0);
                            cursorItem.id = id;
                            try {
                                // Artist and title each have their own try, so a missing column
                                // leaves only that field unset and the item is still added.
                                art = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                                cursorItem.artist = art;
                            } catch (Exception err1) {
                                err1.printStackTrace();
                            }
                            try {
                                // TITLE is stored in title; the local variable name album has no
                                // effect on it.
                                album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                                cursorItem.title = album;

                            } catch (Exception err1) {
                                err1.printStackTrace();
                            }
                            try {
                                audioItems.add(cursorItem);
                            } catch (Exception err1) {
                                err1.printStackTrace();
                            }
                        }

                    }

                } catch (Exception err1) {
                    err1.printStackTrace();
                }
                try {
                    // The loop ends when the cursor runs out or moveToNext throws.
                    if (!cursor.moveToNext()) {
                        System.gc();
                        break;
                    }
                } catch (Exception err1) {
                    err1.printStackTrace();
                    break;
                }
            }
        } catch (Exception err2) {

            err2.printStackTrace();
        }
        gridView.setNumColumns(1);
        adapter.notifyDataSetChanged();
        // Only the first finished load while ads are enabled schedules anything, 200 ms later: 36
        // items or fewer run AudioListStartRunnable, and more run AudioListShowRunnable. For
        // example, 10 items start the first and 50 start the second.
        if (MyApplication.adsEnabled && firstLoad && (audioItems.size() <= 36)) {
            firstLoad = false;
            Handler handler = new Handler();
            handler.postDelayed(new AudioListStartRunnable(this), 200);
        } else if (MyApplication.adsEnabled && firstLoad) {
            firstLoad = false;
            Handler handler = new Handler();
            handler.postDelayed(new AudioListShowRunnable(this), 200);
        }
        String[] paths;
        try {
            // Zero-size paths collected above. When there are none, this is an empty array.
            paths = emptyFiles.toArray(new String[emptyFiles.size()]);
        } catch (Exception err1) {
            err1.printStackTrace();
            return;
        }
        try {
            // Asks the system scanner to rescan the zero-size entries; MediaScanDeleteListener
            // gets each completed scan.
            MediaScannerConnection.scanFile(getApplicationContext(), paths, null, new MediaScanDeleteListener(this));
        } catch (Exception err1) {
            err1.printStackTrace();

        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant starts the same loader onResume would have started. A refusal shows a snackbar
        // whose OK action is handled by PermissionSnackbarListener.
        if (requestCode == 1200) {
            if (hasStoragePermission()) {
                getLoaderManager().initLoader(213, null, this);
            } else {
                try {
                    Snackbar snackBar = Snackbar.make(this.findViewById(R.id.multigrid), "First Get Gallery Storage Permission",
                            Snackbar.LENGTH_LONG);
                    snackBar.setAction("OK", new PermissionSnackbarListener(this));
                    snackBar.show();
                } catch (Exception err1) {
                    err1.printStackTrace();
                }

            }
        }
    }

    /**
     * The query has no projection, so it returns every column; onLoadFinished needs DATA, SIZE,
     * _ID, DATE_MODIFIED, ARTIST and TITLE. A null sort order leaves the provider's default order.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        Uri music_uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // LIKE with '%' on both sides matches currentPath anywhere in the stored path, so files in
        // subfolders come back too and are filtered in onLoadFinished. Any '%' or '_' in
        // currentPath also act as LIKE wildcards.
        String selection = MediaStore.Audio.Media.DATA + " like ? ";
        String[] selectionArgs = {new StringBuilder("%").append(currentPath).append("%").toString()};

        // Clears the list as soon as a load starts.
        audioItems = new ArrayList<>();
        return new CursorLoader(
                getApplicationContext(),
                music_uri,
                null,
                selection,
                selectionArgs,
                null

        );


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Works like onBackPressed, except that finish is called once after the zoomLevel
            // step.
            case R.id.backbutton:
                if (adapter.selectionMode) {
                    deselectAll();
                    adapter.selectionMode = false;
                    setSelectionMode(false);
                    File curDir = new File(currentPath);
                    titleView.setText(curDir.getName());
                    adapter.notifyDataSetChanged();
                    toggleButton.setImageResource(R.drawable.selectall_image);

                } else {
                    if (resultChanged) {
                        setResult(RESULT_OK);
                        if (MyApplication.zoomLevel < MyApplication.layoutMode) {
                            MyApplication.zoomLevel += 1;
                        }
                    } else {
                        setResult(RESULT_CANCELED);
                        if (MyApplication.zoomLevel < MyApplication.layoutMode) {
                            MyApplication.zoomLevel += 1;
                        }
                    }
                    try {
                        this.finish();
                    } catch (Exception err1) {
                        err1.printStackTrace();
                    }
                }


            break;
            // The menu file and its listener follow selection mode: audiolist2 with
            // AudioListMenuListener while selecting, audiolist with AudioMenuItemListener
            // otherwise.
            case R.id.menu1:

                PopupMenu menuHelper =new PopupMenu(this,v);


                PopupMenu.OnMenuItemClickListener menuItemListener;
                if(adapter.selectionMode){
                    menuHelper.inflate(R.menu.audiolist2);
                    menuItemListener=new AudioListMenuListener(this);
                }else{
                    menuHelper.inflate(R.menu.audiolist);
                    menuItemListener=new AudioMenuItemListener(this);

                }
                menuHelper.setOnMenuItemClickListener(menuItemListener);
                menuHelper.show();

                break;

            case R.id.deleteFile:
                // A plain prefix test on absolute paths decides whether the folder may be changed.
                // The confirmation dialog reports the choice to AudioDeleteListener.
                boolean underStorageRoot = new File(currentPath).getAbsolutePath().startsWith(storageRoot.getAbsolutePath());
                if (underStorageRoot) {
                    TwoOptionDialog optionDialog = new TwoOptionDialog(new AudioDeleteListener(this));
                    optionDialog.show(getFragmentManager(), "");
                } else {
                    Toast.makeText(this, "can`t modify this file!", Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.sendFile://shareButton

                try {
                    // Collects the content URI of every selected item in list order.
                    // AudioShareFinishRunnable then runs on the UI thread after the share intent
                    // has been started.
                    ArrayList<Uri> shareUris = new ArrayList<Uri>();
                    for (int i = 0; i < audioItems.size(); i++) {
                        if (audioItems.get(i).selected) {
                            shareUris.add(audioItems.get(i).uri);
                        }
                    }
                    shareFiles(shareUris);
                    runOnUiThread(new AudioShareFinishRunnable(this));
                } catch (Exception err1) {
                    err1.printStackTrace();
                }

                break;




        }
    }


    /**
     * getItem returns null and getItemId returns 0, so rows are never looked up through the
     * adapter API; getView reads audioItems directly by position. The selectionMode flag lives
     * here, and the activity reads it to pick menus and back behaviour.
     */
    public class AudioAdapter extends BaseAdapter {

        public boolean selectionMode = false;
        public LayoutInflater inflater;
        /**
         * Lets the row listeners reach the activity through the adapter passed to them.
         */
        public final AudioListActivity activity = AudioListActivity.this;

        public AudioAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return audioItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so every field below is set again on each bind: texts,
            // colours, check mark and listeners. Otherwise a reused row could show another item's
            // state.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.audio_grid_item, null);
            }
            ImageView iconView = (ImageView) convertView.findViewById(R.id.item_img);
            TextView titleText = (TextView) convertView.findViewById(R.id.txt_name);
            TextView artistText = (TextView) convertView.findViewById(R.id.artist_text);
            ImageView checkImg = (ImageView) convertView.findViewById(R.id.video_check);
            // Loads the fixed music icon, using imageRequest as its thumbnail placeholder.
            Glide.with(getApplicationContext())
                    .load(R.drawable.ic_music_1).thumbnail(imageRequest)
                    .into(iconView);
            titleText.setText(audioItems.get(position).title);
            artistText.setText(audioItems.get(position).artist);

            titleText.setTextColor(textColor);
            artistText.setTextColor(textColor);

            // The check mark follows the item's selected flag; GONE also frees its space in the
            // row.
            checkImg.setVisibility(audioItems.get(position).selected ? View.VISIBLE : View.GONE);

            // New listeners are made on each bind so they carry the current position and check
            // view.
            convertView.setOnClickListener(new AudioItemClickListener(this, position, checkImg));
            convertView.setOnLongClickListener(new AudioItemLongClickListener(this, convertView));


            return convertView;
        }
    }

    /**
     * Moves each selected file under storageRoot into a dot-directory below external storage,
     * renaming on a name clash. Each successful rename records both the old and new path for
     * rescanning.
     */
    @SuppressLint("StaticFieldLeak")
    public class HideFilesTask extends AsyncTask {
        public ArrayList<String> oldPaths = new ArrayList<>();
        public ArrayList<String> newPaths = new ArrayList<>();
        /**
         * attemptCount and suffixIndex are shared state for getUniqueFile. doInBackground resets
         * both before each file, so suffixes restart at (0) for every file.
         */
        public int attemptCount = 0;
        public int suffixIndex = 0;
        /**
         * Set when a rename returns false; onPostExecute here does not show a toast for it.
         */
        public boolean failed = false;
        public final AudioListActivity activity = AudioListActivity.this;


        @Override
        public Object doInBackground(Object[] objects) {


            File hiddenDirectory = new File(Environment.getExternalStorageDirectory() + "/" + ".com.minetia.gallery" + "/" + ".Videos" + "/");

            // mkdirs creates any missing parents, and the mkdir after it does nothing once the
            // folder exists.
            if (!hiddenDirectory.exists()) {
                hiddenDirectory.mkdirs();
                hiddenDirectory.mkdir();
            }
            try {

                for (int i = 0; i < selectedItems.size(); i++) {
                    try {
                        File file = new File(selectedItems.get(i).path);
                        // A file is moved only if it still exists, the hidden folder exists and
                        // the source lies under storageRoot; other files are skipped quietly.
                        if (file.exists() && hiddenDirectory.exists() && file.getAbsolutePath().startsWith(storageRoot.getAbsolutePath())) {
                            try {
                                File targetFile = new File(hiddenDirectory + "/" + file.getName());
                                attemptCount = 0;
                                suffixIndex = 0;
                                targetFile = getUniqueFile(targetFile);

                                // renameTo only moves the file, with no copy, and returns false
                                // instead of throwing, for example across file systems.
                                if (file.renameTo(targetFile)) {
                                    newPaths.add(targetFile.getAbsolutePath());
                                    oldPaths.add(file.getAbsolutePath());
                                } else {
                                    failed = true;
                                }
                            } catch (Exception err1) {

                            }
                        }

                    } catch (Exception err1) {
                        err1.printStackTrace();

                    }
                }

            } catch (Exception err1) {
                try {
                    err1.printStackTrace();

                } catch (Exception err2) {
                    err2.printStackTrace();

                }

            }


            return null;
        }

        // Appends a "(n)" suffix until the name is free
        public final File getUniqueFile(File inputFile) {
            // Recursion ends at the first name that does not exist. Trace for an existing
            // /x/song.mp3: attempt "(0)" gives /x/song(0).mp3, and if that is free it is returned.
            // If it exists, the suffix is stripped back to /x/song.mp3 and the next call builds
            // /x/song(1).mp3 with suffixIndex 1. A name without a dot keeps its whole name as both
            // prefix and extension, so "notes" becomes "notes(0).notes".
            attemptCount++;
            if (inputFile.exists()) {
                try {
                    String extention = inputFile.getName().substring(inputFile.getName().lastIndexOf(".") + 1);
                    String namePrefix = inputFile.getName();
                    if (inputFile.getName().lastIndexOf(".") >= 0) {
                        try {
                            namePrefix = inputFile.getName().substring(0, inputFile.getName().lastIndexOf("."));
                        } catch (Exception err1) {
                            err1.printStackTrace();

                        }
                    }
                    String attempt = "";
                    // Each pass assigns the same text, so attempt always ends as "(suffixIndex)",
                    // whatever attemptCount is.
                    for (int i = 0; i < attemptCount; i++) {
                        try {
                            attempt = "(" + suffixIndex + ")";
                        } catch (Exception err1) {
                            err1.printStackTrace();

                        }
                    }
                    suffixIndex++;

                    File newFile = new File(inputFile.getParent() + "/" + namePrefix + attempt + "." + extention);
                    if (newFile.exists()) {
                        try {
                            // Removing the suffix brings the name back to its base, so the
                            // recursive call tries the next index on the original name.
                            String newParent = newFile.getAbsolutePath().replace(attempt, "");
                            newFile = new File(newParent);
                        } catch (Exception err1) {
                            err1.printStackTrace();

                        }
                    }

                    return getUniqueFile(newFile);
                } catch (Exception err1) {
                    err1.printStackTrace();
                }
            }

            return inputFile;
        }

        /**
         * Adding the old paths lets the scanner drop the vacated entries as well as index the new
         * ones. HideItemsFinishTask runs on the UI thread 1 s later.
         */
        @Override
        public void onPostExecute(Object list) {
            super.onPostExecute(list);

            newPaths.addAll(oldPaths);

            mediaRefresher.enqueueAll(newPaths);
            Handler handler = new Handler();

            handler.postDelayed(new HideItemsFinishTask(this), 1000);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Moves or copies every selected file into targetPath, as copyMode says, then reports the
     * result with a toast and rescans both ends. failed collects any rename or copy failure for
     * that toast.
     */
    @SuppressLint("StaticFieldLeak")
    public class TransferFilesTask extends AsyncTask {
        public ArrayList<String> oldPaths = new ArrayList<>();
        public ArrayList<String> newPaths = new ArrayList<>();
        public int attemptCount = 0;
        public int suffixIndex = 0;
        public String targetPath;
        public boolean failed = false;
        public final AudioListActivity activity = AudioListActivity.this;

        public TransferFilesTask(String targetPath) {
            this.targetPath = targetPath;
        }


        @Override
        public Object doInBackground(Object[] objects) {
            // The destination folder. Every target file is built inside it with the source's name.
            File file = new File(targetPath);

            // Removes the folder's placeholder file when it is the only entry
            try {

                // listFiles() returns null when targetPath is not a readable directory. The
                // resulting exception is caught here and the transfer still goes ahead.
                if (file.listFiles().length == 1) {
                    try {

                        // Only when the folder's single entry has one of the two fixed placeholder
                        // names is it deleted; its path is queued so the media store drops it.
                        File placeholder = (file.listFiles()[0].getAbsoluteFile());
                        if ((placeholder.getName().equalsIgnoreCase("Xnak2p12fom_l082.png") || placeholder.getName().equalsIgnoreCase("Xnak2p12fom_l2020.mp4"))
                                && placeholder.exists()) {
                            placeholder.delete();
                            newPaths.add(placeholder.getAbsolutePath());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();

            }


            try {


                // Move branch: each file under storageRoot is renamed into the target folder with
                // a unique name, and both paths are recorded.
                if (!copyMode) {
                    for (int i = 0; i < selectedItems.size(); i++) {

                        try {
                            File file2 = new File(selectedItems.get(i).path);
                            if (file2.exists() && file.exists() && file2.getAbsolutePath().startsWith(storageRoot.getAbsolutePath())) {
                                try {
                                    File targetFile = new File(file + "/" + file2.getName());
                                    attemptCount = 0;
                                    suffixIndex = 0;
                                    targetFile = getUniqueFile(targetFile);
                                    // A false result marks the whole transfer as failed but the
                                    // remaining files are still tried.
                                    if (file2.renameTo(targetFile)) {
                                        newPaths.add(targetFile.getAbsolutePath());
                                        oldPaths.add(file2.getAbsolutePath());
                                    } else {
                                        failed = true;
                                    }
                                } catch (Exception e) {

                                }
                            }
                        } catch (Exception err1) {
                            err1.printStackTrace();
                        }


                    }
                } else if (copyMode) {
                    // Copy branch: a file is copied only when its target differs from the source,
                    // ignoring case. Copying into the file's own folder is therefore skipped
                    // instead of overwriting the source.
                    for (int i = 0; i < selectedItems.size(); i++) {


                        try {
                            File file2 = new File(selectedItems.get(i).path);
                            if (file2.exists() && file.exists() && file2.getAbsolutePath().startsWith(storageRoot.getAbsolutePath())) {
                                try {
                                    File targetFile = new File(file + "/" + file2.getName());
                                    if (!targetFile.getAbsolutePath().equalsIgnoreCase(file2.getAbsolutePath())) {
                                        try {
                                            // The counters are reset after the name is chosen
                                            // here, which still leaves them at zero for the next
                                            // file.
                                            targetFile = getUniqueFile(targetFile);
                                            attemptCount = 0;
                                            suffixIndex = 0;
                                            // copyFile records the source and target paths itself.
                                            // When it throws, failed is already set and the loop
                                            // goes on with the next file.
                                            copyFile(file2, targetFile);

                                            newPaths.add(targetFile.getAbsolutePath());
                                        } catch (Exception err1) {
                                            err1.printStackTrace();
                                        }
                                    }

                                } catch (Exception e) {

                                }
                            }
                        } catch (Exception err1) {
                            err1.printStackTrace();
                        }


                    }
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();

                } catch (Exception err1) {
                    err1.printStackTrace();

                }

            }


            return null;
        }

        // Appends a "(n)" suffix until the name is free
        public final File getUniqueFile(File inputFile) {
            attemptCount++;
            if (inputFile.exists()) {
                try {
                    String extention = inputFile.getName().substring(inputFile.getName().lastIndexOf(".") + 1);
                    String namePrefix = inputFile.getName();
                    if (inputFile.getName().lastIndexOf(".") >= 0) {
                        try {
                            namePrefix = inputFile.getName().substring(0, inputFile.getName().lastIndexOf("."));
                        } catch (Exception err1) {
                            err1.printStackTrace();

                        }
                    }
                    String attempt = "";
                    for (int i = 0; i < attemptCount; i++) {
                        try {
                            attempt = "(" + suffixIndex + ")";
                        } catch (Exception err1) {
                            err1.printStackTrace();

                        }
                    }
                    suffixIndex++;

                    File newFile = new File(inputFile.getParent() + "/" + namePrefix + attempt + "." + extention);
                    if (newFile.exists()) {
                        try {
                            String newParent = newFile.getAbsolutePath().replace(attempt, "");
                            newFile = new File(newParent);
                        } catch (Exception err1) {
                            err1.printStackTrace();

                        }
                    }

                    return getUniqueFile(newFile);
                } catch (Exception err1) {
                    err1.printStackTrace();
                }
            }

            return inputFile;
        }

        @Override
        public void onPostExecute(Object list) {
            super.onPostExecute(list);


            // Old paths are merged in so the scanner sees both the vacated and the new locations.
            newPaths.addAll(oldPaths);

            mediaRefresher.enqueueAll(newPaths);
            // Failure wins over success: a single failed rename or copy shows the error toast,
            // even if other files went through.
            if (failed) {
                Toast.makeText(getApplicationContext(), "can`t modify this file!", Toast.LENGTH_LONG).show();
            } else if (!copyMode) {
                Toast.makeText(getApplicationContext(), "Items Move Successfully", Toast.LENGTH_LONG).show();
            } else if (copyMode) {
                Toast.makeText(getApplicationContext(), "Items Paste Successfully", Toast.LENGTH_LONG).show();
            }
            Handler handler = new Handler();
            // AudioTransferFinishTask runs 1 s after the toast, on the UI thread.
            handler.postDelayed(new AudioTransferFinishTask(this), 1000);


        }

        /**
         * Copies through NIO channels with a 64 KiB direct buffer. Both paths are recorded only
         * after the whole file has been written. Any exception sets failed and is thrown again to
         * the caller.
         */
        public final void copyFile(File source, File dest) throws IOException {
            try {
                FileInputStream inputStream = new FileInputStream(source);
                FileOutputStream outputStream = new FileOutputStream(dest);
                FileChannel fcin = inputStream.getChannel();
                FileChannel fcout = outputStream.getChannel();
                ByteBuffer buffer = ByteBuffer.allocateDirect(1024 * 64);
                while (fcin.read(buffer) != -1) {
                    try {
                        // flip turns the bytes just read into the readable region for write, and
                        // clear then empties the buffer for the next read.
                        buffer.flip();
                        fcout.write(buffer);
                        buffer.clear();
                    } catch (Exception err1) {
                        err1.printStackTrace();
                        // A failed write ends the copy, records nothing and reaches the caller.
                        throw err1;
                    }
                }
                fcout.close();
                fcin.close();
                newPaths.add(source.getAbsolutePath());
                newPaths.add(dest.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
                throw e;
            }
        }

        /**
         * Adds nothing to the AsyncTask default.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }


    }




}
