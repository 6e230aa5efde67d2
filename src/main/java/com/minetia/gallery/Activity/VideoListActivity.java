/*
 * Shows the videos of one folder in a grid and lets the user select, share, copy or move them.
 * onCreate reads the folder path and name from the launching intent and builds the grid, toolbar
 * icons and thumbnail placeholder. onResume starts a MediaStore cursor load once storage
 * permission is held, and onLoadFinished turns the cursor rows into the shared videoItems list
 * that the inner adapter draws. Each item's selected flag lives on its MediaItem, so the selection
 * helpers, the share button and the adapter all read the same list. The two AsyncTask classes work
 * through itemsToMove off the main thread and then queue the changed paths for media scanning.
 */
package com.minetia.gallery.Activity;

import com.bumptech.glide.request.RequestOptions;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import app.gallery.listeners.VideoHideRunnable;
import app.gallery.listeners.VideoItemClickListener;
import app.gallery.listeners.VideoItemLongClickListener;
import app.gallery.listeners.VideoListRefreshRunnable;
import app.gallery.listeners.VideoCopyOrMoveFinishedRunnable;
import app.gallery.listeners.VideoListRefreshTask;
import app.gallery.listeners.VideoListRunnable;
import app.gallery.listeners.VideoMenuItemListener;
import app.gallery.listeners.VideoColumnsMenuListener;
import app.gallery.listeners.VideoControlsVisibilityTask;
import app.gallery.listeners.VideoScanCallback;
import app.gallery.listeners.VideoDeselectAllListener;
import app.gallery.listeners.VideoListDeleteListener;
import app.gallery.listeners.VideoScanDeleteListener;

import listeners.PermissionSnackbarListener;

import app.dialogs.TwoOptionDialog;

import app.media.MediaScanQueue;

import model.MediaItem;

import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import androidx.appcompat.widget.PopupMenu;

import util.ColumnCalculator;


/**
 * Passes itself to many listener and runnable classes and keeps its state in public fields, so
 * those fields are the surface those classes can reach and should keep their names and types.
 */
public class VideoListActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    public GridView gridView;
    public VideoAdapter adapter;
    /**
     * Replaced in onCreateLoader and onLoadFinished; the adapter, the selection helpers and the
     * share button all index into it by grid position, so list order must match the grid.
     */
    public ArrayList<MediaItem> videoItems = new ArrayList<>();
    public RequestOptions options;
    public RequestBuilder<Drawable> imageRequestBuilder;
    public ImageView shareIcon, renameIcon, selectIcon;

    public ImageView menu_icon;
    /**
     * Set from the "listdata" extra; it serves as the substring pattern of the MediaStore query,
     * as the title source, and in the test for whether the folder lies under rootFolder.
     */
    public String folderPath = "";
    public TextView textTitle;
    /**
     * External storage root; only files whose absolute path starts with it are moved or copied,
     * and only folders under it get the two-option dialog.
     */
    public File rootFolder ;
    public MediaScanQueue mediaScanQueue;
    /**
     * Set from the "directoryname" extra; a cursor row is kept only when its file's parent folder
     * name equals this, ignoring case.
     */
    public String folderName;
    /**
     * Cleared by onActivityResult when request 122 returns without RESULT_OK, which stops onResume
     * from starting the loader.
     */
    public boolean canLoadVideos = true;
    /** Set once onResume has asked for the storage permission, so it does not ask again. */
    public boolean permissionAsked = false;
    /**
     * True makes CopyOrMoveTask copy files and false makes it move them by renaming; it also picks
     * that task's success toast.
     */
    public boolean enableCopyOrMove = true;
    /**
     * Lets onLoadFinished post its follow-up runnable only after the first load of this activity
     * instance.
     */
    public boolean didStartAutoScan = true;
    /**
     * Chooses RESULT_OK over RESULT_CANCELED when the activity closes through the close icon or
     * back.
     */
    public boolean shouldFinishWithResult = false;
    /**
     * Items both background tasks work through; it is filled outside this class before a task
     * runs.
     */
    public ArrayList<MediaItem> itemsToMove = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Night mode is set before super.onCreate so the activity is created with the matching
        // theme; the same flag later picks the placeholder drawable.
        boolean dark = MyApplication.getInstance().isNightMode();
        if (dark) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_list);
        rootFolder = Environment.getExternalStorageDirectory();


        folderName = getIntent().getStringExtra("directoryname");
        folderPath = getIntent().getStringExtra("listdata");
        gridView = (GridView) findViewById(R.id.g);
        // The first column count comes from a shared counter, and any exception is only logged;
        // onLoadFinished sets the count again from the number of videos.
        try {
            gridView.setNumColumns(MyApplication.launchCounter);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The adapter takes the application context only for its inflater and reads videoItems
        // from this activity.
        adapter = new VideoAdapter(this.getApplicationContext());
        gridView.setAdapter(adapter);

        shareIcon = (ImageView) findViewById(R.id.list_filter_share);
        renameIcon = (ImageView) findViewById(R.id.list_filter_rename);
        ImageView moveIcon = (ImageView) findViewById(R.id.list_filter_move);
        ImageView closeIcon = (ImageView) findViewById(R.id.list_close);
        selectIcon = (ImageView) findViewById(R.id.list_select_icon);

        menu_icon = (ImageView) findViewById(R.id.list_filter_menu);

        // The title is the last path segment, e.g. "/storage/emulated/0/DCIM/Camera" shows
        // "Camera".
        File folder = new File(folderPath);
        textTitle = (TextView) findViewById(R.id.list_filter_folder_name);
        textTitle.setText(folder.getName());

        mediaScanQueue = new MediaScanQueue(this, new VideoScanCallback(
                VideoListActivity.this));


        // Thumbnails are cached on disk in every form and loaded at their full size rather than
        // scaled to the view.
        options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

        // The placeholder request is used as the thumbnail of every grid cell until the real frame
        // has loaded.
        if (dark) {
            imageRequestBuilder = Glide.with(this.getApplicationContext()).load(R.drawable.placeholder).apply(options);
        } else {
            imageRequestBuilder = Glide.with(this.getApplicationContext()).load(R.drawable.placeholder2).apply(options);
        }


        // The select icon has its own listener; the close, rename, share and menu icons go through
        // onClick below.
        selectIcon.setOnClickListener(new VideoDeselectAllListener(VideoListActivity.this));
        menu_icon.setOnClickListener(this);
        findViewById(R.id.list_close).setOnClickListener(this);
        findViewById(R.id.list_filter_rename).setOnClickListener(this);
        findViewById(R.id.list_filter_share).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading is skipped while a selection is open, since a reload replaces videoItems and
        // would drop the selection, and also after request 122 came back declined.
        if (hasStoragePermission()) {
            if (!adapter.selectionMode) {
                if (canLoadVideos){
                    // initLoader reuses a loader that already has this id, so coming back to the
                    // activity reconnects to the same query; results arrive in onLoadFinished.
                    getLoaderManager().initLoader(213, null, this );}
            }
        } else if (!permissionAsked) {
            // Asked once from here; after a denial the snackbar's OK asks again.
            permissionAsked = true;
            try {
                // Request code 1200 is the one matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, },
                        1200);
            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    }

    /**
     * Runtime permissions exist only from Android 6.0 (API 23), so older versions count as
     * granted.
     */
    public boolean hasStoragePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(this.getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // A null projection returns every column, which onLoadFinished needs for path, size, id,
        // height, width and date.
        String[] projection = null;
        // Wraps the folder path in % wildcards, so "_data like ?" matches any video whose path
        // contains it, subfolders included; onLoadFinished then narrows by parent folder name.
        String[] selectionArgs = {new StringBuilder("%").append(folderPath).append("%").toString()};
        videoItems = new ArrayList<>();
        // Newest videos by date taken come first, and the grid keeps that order.
        return new CursorLoader(this.getApplicationContext(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                "_data like ? ", selectionArgs, "datetaken DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Paths of rows whose size is 0 collect here and go to the media scanner at the end.
        ArrayList<String> listRemovedFilePath = new ArrayList<>();
        videoItems = new ArrayList<>();
        try {
            // The Images constants name the shared _data and _size media columns, which the video
            // table has too, so they index this cursor.
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int fileSizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);


            // On an empty cursor the first read throws inside the inner try and moveToNext then
            // ends the loop; a null cursor fails at getColumnIndex and lands in the outer catch;
            // both leave videoItems empty.
            cursor.moveToFirst();
            do {
                // Each row has its own try, so one bad row is logged and skipped without ending
                // the loop.
                try {
                    String absolutePath = cursor.getString(dataColumnIndex);
                    long vidSize = cursor.getLong(fileSizeIndex);
                    File imageFile = new File(absolutePath);
                    // Example: with folderName "Camera", ".../DCIM/Camera/a.mp4" is kept, while
                    // ".../DCIM/Camera/old/b.mp4", which the like pattern also matched, is dropped
                    // because its parent is "old".
                    if (imageFile.getParentFile().getName().equalsIgnoreCase(folderName)) {
                        // Rows with size 0 are not shown; their paths go to the rescan list
                        // instead.
                        if (vidSize != 0) {
                            try {
                                // The content URI is the video table URI plus the row id, e.g.
                                // ".../video/media/42"; this is what Glide loads and what sharing
                                // sends.
                                Uri uri = Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/"
                                        + cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
                                int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                                int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                                long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                                MediaItem mediaItem = new MediaItem(uri, absolutePath, true, Long.valueOf(dateModified), height, width);
                                videoItems.add(mediaItem);
                            } catch (Exception e) {
                               e.printStackTrace();
                            }
                        } else {
                            listRemovedFilePath.add(imageFile.getAbsolutePath());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
            System.gc();

        } catch (Exception e) {
          e.printStackTrace();
        }

        // The column count depends only on how many videos were kept, through ColumnCalculator.
        int numColumns = ColumnCalculator.columnsFor(videoItems.size());
        gridView.setNumColumns(numColumns);
        // The adapter reads videoItems directly, so notifying it is enough to show the new list.
        adapter.notifyDataSetChanged();

        // Runs at most once per activity and only while the shared flag is on: 36 or fewer videos
        // post VideoListRefreshTask, more post VideoListRunnable, both 200 ms later; e.g. 36
        // videos take the first branch and 37 the second.
        if (MyApplication.adsEnabled && didStartAutoScan && videoItems.size() <= 36) {
            didStartAutoScan = false;
            Handler handler = new Handler();
            handler.postDelayed(new VideoListRefreshTask(VideoListActivity.this), 200L);
        } else if (MyApplication.adsEnabled && didStartAutoScan) {
            didStartAutoScan = false;
            Handler handler = new Handler();
            handler.postDelayed(new VideoListRunnable(VideoListActivity.this), 200L);
        }

        try {

            // An empty list gives an empty array, which is still passed to scanFile.
            String[] paths = listRemovedFilePath
                    .toArray(new String[listRemovedFilePath.size()]);

            try {
                // The zero-size paths go to the system media scanner, and VideoScanDeleteListener
                // receives its completion callback for each path.
                MediaScannerConnection.scanFile(this.getApplicationContext(), paths, null,
                        new VideoScanDeleteListener(VideoListActivity.this));
            } catch (Exception e) {
              e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cursor is not kept past onLoadFinished, since its values are copied into MediaItems, so
     * there is nothing to release on reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1200) {
            // Rechecks the permission instead of reading grantResults, so the branch follows the
            // current grant state.
            if (hasStoragePermission()) {
                getLoaderManager().initLoader(213, null, this);
            } else {
                try {
                    // Shown only on denial; it needs the list_linearLayout view, and any failure
                    // to build it is only logged.
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.list_linearLayout),
                            "First Get Gallery Storage Permission", Snackbar.LENGTH_LONG);
                    snackbar.setAction("OK", new PermissionSnackbarListener(this));
                    snackbar.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void shareFiles(ArrayList<Uri> uris) {

        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
            shareIntent.setType("video/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            startActivity(shareIntent);
            // The shared soundEnabled flag is cleared only once startActivity has returned without
            // throwing.
            MyApplication.soundEnabled = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the four toolbar icons registered in onCreate.
        switch (view.getId()) {
            case R.id.list_close:
                // The close icon first leaves selection mode, clearing every flag and restoring
                // the folder title, and closes the activity only when no selection is open;
                // onBackPressed follows the same steps.
                if (adapter.selectionMode) {
                    clearSelection();
                    adapter.selectionMode = false;
                    setSelectionMode(false);
                    File folder = new File(folderPath);
                    textTitle.setText(folder.getName());
                    adapter.notifyDataSetChanged();
                    selectIcon.setImageResource(R.drawable.checkmark_unselected);
                } else {
                    if (shouldFinishWithResult) {
                        setResult(RESULT_OK);
                        // Each exit raises the shared zoom level by one, capped at layoutMode.
                        if (MyApplication.zoomLevel < MyApplication.layoutMode) {
                            MyApplication.zoomLevel++;
                        }
                    } else {
                        setResult(RESULT_CANCELED);
                        if (MyApplication.zoomLevel < MyApplication.layoutMode) {
                            MyApplication.zoomLevel++;
                        }
                    }
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.list_filter_rename:
                // Only folders under the external storage root get the two-option dialog built
                // with VideoListDeleteListener; any other folder gets a toast.
                if (new File(folderPath).getAbsolutePath().startsWith(rootFolder.getAbsolutePath())) {
                    try {
                        new TwoOptionDialog(new VideoListDeleteListener(this)).show(getFragmentManager(), "");
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                } else {

                    Toast.makeText(VideoListActivity.this, "can`t modify this file!", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.list_filter_share:
                // Collects selected URIs in grid order; with nothing selected an empty list is
                // shared.
                ArrayList<Uri> uris = new ArrayList<>();
                for (int i = 0; i < videoItems.size(); ++i) {
                    if (videoItems.get(i).selected) {
                        uris.add(videoItems.get(i).uri);
                    }
                }
                shareFiles(uris);
                // VideoListRefreshRunnable is posted right after the share activity has been
                // started.
                runOnUiThread(new VideoListRefreshRunnable(VideoListActivity.this));
                break;

            case R.id.list_filter_menu:
                PopupMenu popupMenu = new PopupMenu(this, view);

                PopupMenu.OnMenuItemClickListener listener;
                // Selection mode picks list_menu_2 with VideoMenuItemListener; otherwise list_menu
                // with VideoColumnsMenuListener.
                if (adapter.selectionMode) {
                    popupMenu.inflate(R.menu.list_menu_2);
                    listener = new VideoMenuItemListener(this);
                } else {
                    popupMenu.inflate(R.menu.list_menu);
                    listener = new VideoColumnsMenuListener(this);

                }
                popupMenu.setOnMenuItemClickListener(listener);
                popupMenu.show();

                break;

        }
    }

    /**
     * Returns true for an empty list, because no item is unselected.
     */
    public boolean allSelected() {
        for (int i = 0; i < videoItems.size(); ++i) {
            if (!videoItems.get(i).selected) {
                return false;
            }
        }
        return true;
    }

    /**
     * Changes only the flags; the caller must notify the adapter for the grid to redraw.
     */
    public void selectAll() {
        for (int i = 0; i < videoItems.size(); ++i) {
            videoItems.get(i).selected = true;
        }
    }

    /**
     * Changes only the flags, like selectAll; onClick and onBackPressed notify the adapter
     * afterwards.
     */
    public void clearSelection() {
        for (int i = 0; i < videoItems.size(); ++i) {
            videoItems.get(i).selected = false;
        }
    }

    public int countSelected() {
        int count = 0;
        for (int i = 0; i < videoItems.size(); ++i) {
            if (videoItems.get(i).selected) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Shows or hides the selection controls through VideoControlsVisibilityTask on the UI thread,
     * so callers on any thread may use it.
     */
    public void setSelectionMode(boolean selectionMode) {
        try {
            runOnUiThread(new VideoControlsVisibilityTask(VideoListActivity.this, selectionMode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Draws videoItems of the outer activity; its selectionMode flag is the one that onResume,
     * onClick and onBackPressed check.
     */
    public class VideoAdapter extends BaseAdapter {
        public final VideoListActivity activity = VideoListActivity.this;

        public boolean selectionMode = false;

        public LayoutInflater inflater;

        public VideoAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return videoItems.size();
        }

        /**
         * No item object or stable id is exposed; cells reach their data by position in
         * videoItems.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Recycled cells are reused, so each bind below resets the overlay and listeners for
            // the new position.
            if (view == null) {
                view = inflater.inflate(R.layout.item_grid_video, null);
            }

            ImageView thumbImage = (ImageView) view.findViewById(R.id.item_grid_image);
            ImageView videoIcon = (ImageView) view.findViewById(R.id.item_grid_video_label);
            ImageView selectIcon = (ImageView) view.findViewById(R.id.item_grid_selected);
            // Loads the video's content URI into the cell, with the placeholder request shown as
            // its thumbnail until the frame is ready.
            Glide.with(VideoListActivity.this.getApplicationContext()).load(videoItems.get(i).uri).thumbnail(imageRequestBuilder).into(thumbImage);
            videoIcon.setVisibility(View.VISIBLE);
            selectIcon.setVisibility(videoItems.get(i).selected ? View.VISIBLE : View.GONE);
            // Listeners are replaced on every bind with this position and this cell's overlay, so
            // a recycled cell never acts on its old position.
            view.setOnClickListener(new VideoItemClickListener(this, i, selectIcon));
            view.setOnLongClickListener(new VideoItemLongClickListener(this, view));
            return view;
        }

    }

    @Override
    public void onBackPressed() {
        if (adapter.selectionMode) {
            clearSelection();
            adapter.selectionMode = false;
            setSelectionMode(false);
            File folder = new File(folderPath);
            textTitle.setText(folder.getName());
            adapter.notifyDataSetChanged();
            selectIcon.setImageResource(R.drawable.checkmark_unselected);
        } else {
            // Both branches finish the activity whether or not zoomLevel was raised; only the
            // result code differs.
            if (shouldFinishWithResult) {
                setResult(RESULT_OK);
                try {
                    if (MyApplication.zoomLevel < MyApplication.layoutMode) {
                        MyApplication.zoomLevel++;
                        finish();
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                setResult(RESULT_CANCELED);
                try {
                    if (MyApplication.zoomLevel < MyApplication.layoutMode) {
                        MyApplication.zoomLevel++;
                        finish();
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 122 is the only one handled; other codes go to super only.
        if (requestCode == 122) {
            if (resultCode == RESULT_OK) {
                System.out.println("Activity requestCode  RESULT_OK  ===>>>>-1");
                canLoadVideos = true;
            } else {
                canLoadVideos = false;
                System.out.println("Activity requestCode  RESULT_CANCELED  ===>>>>0");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("StaticFieldLeak")
    public class HideVideosTask extends AsyncTask<String, Void, String> {
        public final VideoListActivity activity = VideoListActivity.this;
        public ArrayList<String> resultPaths = new ArrayList<>();
        public ArrayList<String> movedFrom = new ArrayList<>();
        /** Set when a file could not be moved (or copied), so the end toast reports the failure. */
        public boolean failed = false;

        @Override
        public String doInBackground(String... params) {

            // mkdirs also creates missing parent folders of the fixed target path.
            File fHidden = new File(Environment.getExternalStorageDirectory()
                    + "/.com.minetia.gallery/.Videos/");

            if (!fHidden.exists()) {
                fHidden.mkdirs();
                fHidden.mkdir();
            }

            try {
                for (int i = 0; i < itemsToMove.size(); ++i) {
                    try {
                        File file = new File(itemsToMove.get(i).path);
                        // Files that no longer exist or lie outside rootFolder are skipped, as is
                        // every file when the target folder could not be created.
                        if (file.exists() && fHidden.exists()) {
                            if (file.getAbsolutePath().startsWith(rootFolder.getAbsolutePath())) {
                                try {
                                    File dest = new File(fHidden + "/" + file.getName());
                                    // Resetting both counters makes each file's search for a free
                                    // name start at "(0)".
                                    nameCounter = 0;
                                    mStartVersion = 0;
                                    // renameTo moves the file without copying it, but only within
                                    // one file system; a false return is recorded as a failure.
                                    File destination = uniqueFile(dest);
                                    // Only a file that was really moved is recorded.
                                    if (file.renameTo(destination)) {
                                        resultPaths.add(destination.getAbsolutePath());
                                        movedFrom.add(file.getAbsolutePath());
                                    } else {
                                        failed = true;
                                    }

                                } catch (Exception e) {

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String unused) {
            super.onPostExecute(unused);
            // The new and the old paths are both queued, so the scanner sees files that appeared
            // and files that vanished.
            resultPaths.addAll(movedFrom);
            mediaScanQueue.enqueueAll(resultPaths);
            Handler handler = new Handler();
            // VideoHideRunnable is given this task, with its path lists and failed flag still set,
            // and runs one second later on the main thread.
            handler.postDelayed(new VideoHideRunnable(HideVideosTask.this), 1000L);
        }
        /**
         * Naming state for uniqueFile: nameCounter counts its calls since the last reset and
         * mStartVersion is the number placed in the next "(n)".
         */
        public int nameCounter = 0;
        public int mStartVersion = 0;

        // Finds a free file name by inserting a "(n)" counter before the extension
        public final File uniqueFile(File dest) {
            nameCounter += 1;
            if (dest.exists()) {
                try {
                    String filename = "";
                    // The extension is the text after the last dot and filePart the text before
                    // it, e.g. "clip.mp4" gives "clip" and "mp4".
                    String extension = dest.getName().substring(dest.getName().lastIndexOf(".") + 1);
                    String filePart = dest.getName();
                    try {
                        int dot = dest.getName().lastIndexOf(".");
                        if (dot >= 0) {
                            filePart = dest.getName().substring(0, dot);
                        }
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                    String c = "";
                    // The loop runs nameCounter times but every pass sets the same value, so c
                    // ends as "(" + mStartVersion + ")".
                    for (int i = 0; i < nameCounter; i++) {
                        try {
                            c = "(" + mStartVersion+ ")";
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                    }
                    this.mStartVersion += 1;

                    // Example after a reset: for an existing "clip.mp4", c becomes "(0)" and
                    // mStartVersion 1, giving "clip(0).mp4"; if that exists the "(0)" is removed
                    // again and the next call tries "clip(1).mp4".
                    filename = dest.getParent() + "/" + filePart + c + "." + extension;
                    File file = new File(filename);

                    if (file.exists()) {
                        try {
                            file = new File(file.getAbsolutePath().replace(c, ""));
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }

                    // Recursion ends at the first candidate that does not exist; any exception
                    // returns the current candidate unchanged.
                    return uniqueFile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    return dest;
                }
            }
            return dest;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class CopyOrMoveTask extends AsyncTask<String, Void, String> {
        public final VideoListActivity activity = VideoListActivity.this;
        public String destinationPath;
        public ArrayList<String> resultPaths = new ArrayList<>();
        public ArrayList<String> movedFrom = new ArrayList<>();
        /** Set when a file could not be moved (or copied), so the end toast reports the failure. */
        public boolean failed = false;

        public CopyOrMoveTask(String destinationPath) {
            this.destinationPath = destinationPath;
        }

        public int nameCounter = 0;
        public int mStartVersion = 0;

        // Finds a free file name by inserting a "(n)" counter before the extension
        public final File uniqueFile(File dest) {
            // Same name search as in HideVideosTask; with "a.mp4" and "a(0).mp4" both present, the
            // calls try "a(0).mp4", then "a(1).mp4", and return the latter.
            nameCounter += 1;
            if (dest.exists()) {
                try {
                    String filename = "";
                    String extension = dest.getName().substring(dest.getName().lastIndexOf(".") + 1);
                    String filePart = dest.getName();
                    try {
                        int dot = dest.getName().lastIndexOf(".");
                        if (dot >= 0) {
                            filePart = dest.getName().substring(0, dot);
                        }
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                    String c = "";
                    for (int i = 0; i < nameCounter; i++) {
                        try {
                            c = "(" + mStartVersion + ")";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    this.mStartVersion += 1;
                    filename = dest.getParent() + "/" + filePart + c + "." + extension;

                    File file = new File(filename);

                    if (file.exists()) {
                        try {
                            file = new File(file.getAbsolutePath().replace(c, ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return uniqueFile(file);
                } catch (Exception e) {
                    e.printStackTrace();
                    return dest;
                }
            }
            return dest;
        }

        /**
         * Streams source into target through a 64 KiB direct buffer: flip readies the bytes just
         * read for writing and clear makes room for the next read. Success adds both paths to
         * resultPaths; any failure sets failed and rethrows to the caller.
         */
        public final void copyFile(File source, File target) throws IOException {
            try {

                FileInputStream inStream = new FileInputStream(source);
                FileOutputStream outStream = new FileOutputStream(target);
                FileChannel inChannel = inStream.getChannel();
                FileChannel outChannel = outStream.getChannel();
                ByteBuffer buffer = ByteBuffer.allocateDirect(65536);

                while (inChannel.read(buffer) != -1) {
                    try {
                        buffer.flip();
                        outChannel.write(buffer);
                        buffer.clear();
                    } catch (Exception e) {

                        e.printStackTrace();
                        // A failed write ends the copy, records nothing and reaches the caller.
                        throw e;
                    }

                }
                outChannel.close();
                inChannel.close();
                resultPaths.add(source.getAbsolutePath());
                resultPaths.add(target.getAbsolutePath());


            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
                throw e;
            }
        }

        @Override
        public String doInBackground(String... params) {
            // destinationPath must name an existing folder: otherwise listFiles returns null, the
            // check below fails into its catch, and both loops skip every file.
            String fHidden = destinationPath;
            File destination2 = new File(fHidden);
            try {
                // Deletes the lone marker file when it is the only entry in the target folder
                if (destination2.listFiles().length == 1) {
                    try {
                        File destination3 = destination2.listFiles()[0].getAbsoluteFile();
                        if (destination3.getName().equalsIgnoreCase("Xnak2p12fom_l082.png") || destination3.getName().equalsIgnoreCase("Xnak2p12fom_l2020.mp4")) {
                            if (destination3.exists()) {
                                // The deleted file's path is also queued for scanning so its media
                                // entry is updated.
                                destination3.delete();
                                resultPaths.add(destination3.getAbsolutePath());
                            }
                        }
                    } catch (Exception e1) {
                       e1.printStackTrace();
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                // False moves each file by renaming, as HideVideosTask does; true copies it and
                // leaves the source in place.
                if (!enableCopyOrMove) {
                    try {
                        for (int i = 0; i < itemsToMove.size(); ++i) {
                            try {
                                File file = new File(itemsToMove.get(i).path);

                                if (file.exists() && destination2.exists()) {
                                    if (file.getAbsolutePath().startsWith(rootFolder.getAbsolutePath())) {
                                        try {
                                            File file2 = new File(destination2 + "/" + file.getName());
                                            // Counters are reset before the lookup so each file's
                                            // name search starts at "(0)".
                                            nameCounter = 0;
                                            mStartVersion = 0;
                                            File dest = uniqueFile(file2);

                                            // Only a file that was really moved is recorded.
                                            if (file.renameTo(dest)) {
                                                resultPaths.add(dest.getAbsolutePath());

                                                movedFrom.add(file.getAbsolutePath());
                                            } else {
                                                failed = true;
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        for (int i = 0; i < itemsToMove.size(); ++i) {
                            try {
                                File file = new File(itemsToMove.get(i).path);
                                if (file.exists() && destination2.exists()) {
                                    if (file.getAbsolutePath().startsWith(rootFolder.getAbsolutePath())) {
                                        try {
                                            File file2 = new File(destination2 + "/" + file.getName());

                                            // A file is never copied onto its own path; the
                                            // comparison ignores case.
                                            if (!file2.getAbsolutePath().equalsIgnoreCase(file.getAbsolutePath())) {
                                                try {
                                                    File dest = uniqueFile(file2);
                                                    // Here the reset comes after the lookup; because the
                                                    // counters start at zero and are reset after every
                                                    // file, each lookup still begins at "(0)".
                                                    nameCounter = 0;
                                                    mStartVersion = 0;
                                                    // A failed copy throws out of copyFile, so the
                                                    // target is not added below and the loop goes on
                                                    // with the next file.
                                                    copyFile(file, dest);
                                                    resultPaths.add(dest.getAbsolutePath());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } catch (Exception e) {

                                        }
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
               e.printStackTrace();
            }

            return null;
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        public void onPostExecute(String unused) {
            super.onPostExecute(unused);

            resultPaths.addAll(movedFrom);
            mediaScanQueue.enqueueAll(resultPaths);

            // failed wins over both success toasts, so a single failure among many files shows the
            // failure message.
            if (failed) {
                Toast.makeText(getApplicationContext(), "can`t modify this file!", Toast.LENGTH_LONG).show();
            } else if (!enableCopyOrMove) {
                Toast.makeText(getApplicationContext(), "Items Move Successfully", Toast.LENGTH_LONG).show();
            } else if (enableCopyOrMove) {
                Toast.makeText(getApplicationContext(), "Items Paste Successfully", Toast.LENGTH_LONG).show();
            }
            Handler handler = new Handler();
            // VideoCopyOrMoveFinishedRunnable is given this task and runs one second later on the
            // main thread.
            handler.postDelayed(new VideoCopyOrMoveFinishedRunnable(CopyOrMoveTask.this), 1000L);
        }
    }

}
