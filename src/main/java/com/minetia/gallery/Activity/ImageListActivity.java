/*
 * Shows the images of one folder in a grid and lets the user select, share, delete, copy, move or
 * hide them. Once storage access is held, onResume starts a CursorLoader that queries the media
 * store for paths containing folderPath. onLoadFinished then keeps only rows whose parent folder
 * name matches directoryName, rebuilds items from them and hands zero-size rows to the media
 * scanner. The items list is shared state: the adapter draws it, and its selected flags drive
 * share and the selection helpers. The paste and hide tasks work through pendingItems off the UI
 * thread, queue every touched path in mediaHelper for rescanning, and post a refresh one second
 * later.
 */
package com.minetia.gallery.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.dialogs.TwoOptionDialog;
import app.gallery.listeners.ImageHideTask;
import app.gallery.listeners.ImageItemClickListener;
import app.gallery.listeners.ImageListBannerScheduler;
import app.gallery.listeners.ImageListDeleteDialogListener;
import app.gallery.listeners.ImageListMediaScanListener;
import app.gallery.listeners.ImageListMenuListener;
import app.gallery.listeners.ImageListOptionsMenuListener;
import app.gallery.listeners.ImageListRefreshRunnable;
import app.gallery.listeners.ImageListRefreshScheduler;
import app.gallery.listeners.ImageListVisibility;
import app.gallery.listeners.ImageLongClickListener;
import app.gallery.listeners.ImageRefreshTask;
import listeners.PermissionSnackbarListener;
import app.gallery.listeners.ScanDeleteListener;

import app.media.AdManager;
import app.media.MediaScanQueue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import model.MediaItem;

import android.Manifest;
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

import util.ColumnCalculator;

public class ImageListActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    /**
     * Caches every stage on disk, and Integer.MIN_VALUE is Glide's original-size marker, so loads
     * using these options are not scaled to the view; only the placeholder requests in vectorColor
     * use them.
     */
    public RequestOptions displayOptions;
    public GridView gridView;
    public ImageGridAdapter gridAdapter;
    /**
     * Rescan queue whose listener is ImageListMediaScanListener; both file tasks push their result
     * paths into it in onPostExecute.
     */
    public MediaScanQueue mediaHelper;
    /**
     * Cleared by a non-OK result for request 121 in onActivityResult; while it is false, onResume
     * does not start the loader.
     */
    public boolean permissionGranted = true;
    /** Set once onResume has asked for storage, so a denial is not asked again on every resume. */
    public boolean permissionAsked = false;

    /**
     * folderPath comes from the listdata extra and feeds the LIKE pattern, the title and the
     * delete guard; directoryName comes from the directoryname extra and is compared, ignoring
     * case, with each row's parent folder name.
     */
    public String folderPath = "", directoryName;
    /**
     * Replaced by a new list in onCreateLoader and again in onLoadFinished; the adapter reads it
     * by position through the enclosing instance, so it always sees the current list.
     */
    public ArrayList<MediaItem> items = new ArrayList();
    /**
     * Picks copy over move in PasteImagesTask and also chooses the wording of its success toast.
     */
    public boolean copyMode = true;
    public TextView titleView;
    public File storageRoot;

    /**
     * Lets onLoadFinished post its delayed scheduler once per activity instance, on the first load
     * that has adsEnabled set.
     */
    public boolean initialScrollPending = true;
    /**
     * Placeholder request chosen by night mode in onCreate; getView passes it to thumbnail() for
     * every cell, so it shows until the real image arrives.
     */
    public RequestBuilder<Drawable> vectorColor;
    public ImageView selectAll;
    public ImageView share;
    public ImageView delete;
    public ImageView more;

    /**
     * Decides between RESULT_OK and RESULT_CANCELED when back finishes the activity.
     */
    public boolean hasChanges = false;
    /**
     * Items the paste and hide tasks process; each entry's path names the file to copy, move or
     * hide.
     */
    public ArrayList<MediaItem> pendingItems = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Night mode is applied before super.onCreate so the activity is created with the matching
        // theme; the flag is then reused below to pick the placeholder.
        boolean isNightMode = MyApplication.getInstance().isNightMode();
        if (isNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

            isNightMode = true;
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

            isNightMode = false;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        // Root that every delete, copy, move and hide checks against; paths outside it are refused
        // or skipped.
        this.storageRoot = Environment.getExternalStorageDirectory();
        this.directoryName = getIntent().getStringExtra("directoryname");

        this.folderPath = this.getIntent().getStringExtra("listdata");

        selectAll = (ImageView) findViewById(R.id.select_all_image);

        share = (ImageView) findViewById(R.id.share);

        delete = (ImageView) findViewById(R.id.delete);

        more = (ImageView) findViewById(R.id.more);

        ImageView sortButton = (ImageView) findViewById(R.id.sort_button);
        ImageView back = (ImageView) findViewById(R.id.back_button);


        this.displayOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        if (isNightMode) {
            vectorColor = Glide.with(getApplicationContext()).load(Integer.valueOf(2131230906)).apply(displayOptions);

        } else {
            vectorColor = Glide.with(getApplicationContext()).load(Integer.valueOf(2131230924)).apply(displayOptions);

        }
        this.gridView = (GridView) findViewById(R.id.images_list);
        try{
            gridView.setNumColumns(MyApplication.launchCounter);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The adapter keeps no list of its own and reads items through the enclosing activity.
        gridAdapter = new ImageGridAdapter(this.getApplicationContext());
        gridView.setAdapter(gridAdapter);


        // The title is the last segment of folderPath, restored by onBackPressed when selection
        // mode ends.
        File image = new File(folderPath);

        titleView = (TextView) findViewById(R.id.menu_title);
        titleView.setText(image.getName());



        mediaHelper = new MediaScanQueue(this, new ImageListMediaScanListener(this));

        // All header buttons share the single onClick switch below.
        findViewById(R.id.more).setOnClickListener(this);

        findViewById(R.id.back_button).setOnClickListener(this);

        findViewById(R.id.delete).setOnClickListener(this);

        findViewById(R.id.share).setOnClickListener(this);


        selectAll.setOnClickListener(this);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading starts only with storage access, outside selection mode and while
        // permissionGranted holds. initLoader with id 225 reuses an existing loader instead of
        // creating a new one, and onRequestPermissionsResult uses the same id.
        if (hasStoragePermission()) {
            if (!gridAdapter.checkedOnly) {
                if (permissionGranted) {
                    getLoaderManager().initLoader(225, null, this);
                }

            }
        } else if (!permissionAsked) {
            permissionAsked = true;
            try {
                // Request code 1200 is the one onRequestPermissionsResult acts on.
                ActivityCompat.requestPermissions(ImageListActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1200);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public boolean hasStoragePermission() {
        // Before API 23, storage permission is granted at install time, so no runtime check is
        // made.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The banner container is shown and filled only while hiddenFilesVisible is set; if showBanner
     * throws, the container has already been made visible and stays that way.
     */
    public void updateAdVisibility() {
        if (!MyApplication.hiddenFilesVisible) {
            findViewById(R.id.ad_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ad_container).setVisibility(View.VISIBLE);
            try {
                AdManager.showBanner(this, (LinearLayout) findViewById(R.id.banner_container));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only sets the flags; callers must call notifyDataSetChanged for the grid to redraw, as the
     * select-all click does.
     */
    public void selectAll() {

        for (int i = 0; i < this.items.size(); i++) {
            this.items.get(i).selected = true;
        }
    }

    /**
     * Only clears the flags; onBackPressed pairs it with notifyDataSetChanged.
     */
    public void clearSelection() {
        for (int i = 0; i < this.items.size(); i++) {
            this.items.get(i).selected = false;
        }
    }

    /**
     * Full pass over items counting set flags; an empty list gives 0.
     */
    public int countSelected() {
        int count = 0;
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).selected) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Wrapping folderPath in % lets LIKE match any _data that contains it, including files in
        // subfolders; onLoadFinished narrows the result by parent folder name. For folderPath
        // /x/Camera the pattern is %/x/Camera%.
        final String[] imagesPath = new String[]{new StringBuilder("%").append(this.folderPath).append("%").toString()};

        // Emptying items here leaves the grid empty while the query runs.
        this.items = new ArrayList();

        // A null projection returns every column, which onLoadFinished reads by name; sorting by
        // datetaken descending puts the newest images first in the grid.
        return new CursorLoader(this.getApplicationContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data like ? ", imagesPath, "datetaken DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        ArrayList<String> images = new ArrayList<>();

        try {
            items = new ArrayList<>();
            // The do-while reads the current row before it tests moveToNext, so an empty cursor
            // makes the first read throw; the inner catch absorbs that and the loop then ends.
            boolean moveToFirst = data.moveToFirst();
            // The size column index is looked up once, outside the loop; the other columns are
            // looked up per row.
            int sizeIndex = data.getColumnIndex(MediaStore.Images.Media.SIZE);
            do {
                try {
                    String imagePath = data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA));
                    long fileSize = data.getLong(sizeIndex);
                    File image = new File(imagePath);
                    String filePath = image.getParentFile().getName();
                    // Only rows whose immediate parent folder equals directoryName, ignoring case,
                    // are kept. For directoryName Camera, a path ending in Camera/Sub/x.jpg has
                    // parent Sub and is dropped.
                    if (filePath.equalsIgnoreCase(directoryName)) {
                        if (fileSize != 0) {
                            try {
                                // The content URI is the images collection URI with the row's _ID
                                // appended; the grid loads this URI and share sends it.
                                Uri filePathUri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + data.getString(data.getColumnIndex(MediaStore.Images.Media._ID)));

                                int height = data.getInt(data.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                                int width = data.getInt(data.getColumnIndex(MediaStore.Images.Media.WIDTH));
                                // This value is read from DATE_MODIFIED, not from DATE_ADDED.
                                final long dateAdded = data.getLong(data.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                                items.add(new MediaItem(filePathUri, imagePath, true, dateAdded, height, width));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Zero-size entries are handed to the media scanner below

                            images.add(image.getAbsolutePath());

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (data.moveToNext());
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The column count chosen in the columns dialog is kept; with none (0) it is recomputed
        // from the number of items on every load. Resetting the adapter makes the grid redraw.
        gridView.setNumColumns(MyApplication.launchCounter != 0 ? MyApplication.launchCounter : ColumnCalculator.columnsFor(items.size()));
        gridView.setAdapter(gridAdapter);
        // With adsEnabled and initialScrollPending set, 36 or fewer items schedule
        // ImageListRefreshScheduler and more items schedule ImageListBannerScheduler, each after
        // 200 ms. Clearing the flag stops later reloads from posting again.
        if (MyApplication.adsEnabled && initialScrollPending && items.size() <= 36) {
            initialScrollPending = false;
            Handler handler = new Handler();
            handler.postDelayed(new ImageListRefreshScheduler(this), 200);
        } else if (MyApplication.adsEnabled && initialScrollPending) {
            initialScrollPending = false;
            Handler handler = new Handler();
            handler.postDelayed(new ImageListBannerScheduler(this), 200);
        }
        try {
            // These are the paths of zero-size rows. With none, the method returns here; otherwise
            // ScanDeleteListener receives the result for each scanned path.
            String[] rems = images.toArray(new String[images.size()]);
            try {
                if (rems.length == 0) {
                    return;
                }

                // Passing null MIME types lets the scanner infer each type from the file
                // extension.
                MediaScannerConnection.scanFile(getApplicationContext(), rems, null, new ScanDeleteListener(this));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        loader.cancelLoad();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request are ignored.
        if (requestCode != 1200) {
            return;
        }
        // Access is checked again here instead of being read from grantResults. Unlike onResume,
        // the loader starts without looking at permissionGranted or selection mode.
        if (hasStoragePermission()) {

            getLoaderManager().initLoader(225, null, this);


        } else {
            try {
                // Without access, the Snackbar's OK action is handled by
                // PermissionSnackbarListener.
                Snackbar snackbar = Snackbar.make(findViewById(R.id.main_layout), "First Get Gallery Storage Permission", Snackbar.LENGTH_LONG);
                snackbar.setAction("OK", new PermissionSnackbarListener(this));
                snackbar.show();


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_button:
                onBackPressed();
                break;

            case R.id.more:
                PopupMenu popupMenu = new PopupMenu(this, v);
                PopupMenu.OnMenuItemClickListener menuListener = null;
                // The menu and its listener depend on selection mode: the context menu while items
                // are checked, the folder options otherwise.
                if (this.gridAdapter.checkedOnly) {
                    popupMenu.inflate(R.menu.format_context);
                    menuListener = new ImageListMenuListener(this);
                } else {
                    popupMenu.inflate(R.menu.format_popup);
                    menuListener = new ImageListOptionsMenuListener(this);
                }
                popupMenu.setOnMenuItemClickListener(menuListener);
                popupMenu.show();

                break;

            case R.id.share:
                // Collects the selected URIs in grid order; with nothing selected, an empty list
                // is still passed to shareImages.
                ArrayList<Uri> s = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).selected) {
                        s.add(items.get(i).uri);
                    }
                }
                shareImages(s);
                // onClick already runs on the UI thread, so runOnUiThread runs
                // ImageListRefreshRunnable at once, after the share intent has been started.
                runOnUiThread(new ImageListRefreshRunnable(this));
                break;


            case R.id.delete:
                // Deletion is offered only when folderPath lies under storageRoot by absolute-path
                // prefix; for example, a root of /sdcard allows /sdcard/DCIM but refuses a folder
                // on another volume.
                if (new File(this.folderPath).getAbsolutePath().startsWith(this.storageRoot.getAbsolutePath())) {
                    // What confirming the dialog does is left to ImageListDeleteDialogListener.
                    new TwoOptionDialog(new ImageListDeleteDialogListener(this)).show(this.getFragmentManager(), "");
                } else {
                    Toast.makeText(this, "can`t modify this file!", Toast.LENGTH_SHORT).show();
                }
                break;


            case R.id.select_all_image:

                // After selecting everything, the title shows the total count, for example 12 for
                // twelve images, and the icon switches to its on state; onBackPressed switches it
                // back.
                selectAll();
                gridAdapter.notifyDataSetChanged();
                titleView.setText(new StringBuilder("").append(items.size()).toString());
                selectAll.setImageResource(R.drawable.ic_fluent_select_all_on_white_24_filled);

                break;

        }

    }

    public void shareImages(ArrayList<Uri> path) {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
            shareIntent.setType("image/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, path);
            startActivity(shareIntent);


            MyApplication.soundEnabled = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws items through the enclosing activity's field. checkedOnly marks selection mode, which
     * blocks loading in onResume, picks the popup menu in onClick and decides what back does.
     */
    public class ImageGridAdapter extends BaseAdapter {
        public final ImageListActivity activity = ImageListActivity.this;
        public LayoutInflater inflater;
        public boolean checkedOnly = false;

        public ImageGridAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * getItem and getItemId return fixed values; rows are looked up by position in getView and
         * in the click listeners instead.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView thumb, holder, vector;
            if (convertView == null) {
                // A recycled row skips inflation, and every part is rebound below, so a reused row
                // shows only the current item.
                convertView = this.inflater.inflate(R.layout.layout_image_item, null);
            }
            thumb = (ImageView) convertView.findViewById(R.id.item_thumb_img);
            holder = (ImageView) convertView.findViewById(R.id.item_selected_img);
            vector = (ImageView) convertView.findViewById(R.id.vector);
            // The vector overlay is hidden on every bind, so a reused row never keeps it visible.
            vector.setVisibility(View.GONE);
            // Loading into a reused ImageView cancels its earlier Glide request; vectorColor shows
            // until the image at this position arrives.
            Glide.with(getApplicationContext()).load(items.get(position).uri).thumbnail(vectorColor).into(thumb);

            if (items.get(position).selected) {
                holder.setVisibility(View.VISIBLE);
            } else {
                holder.setVisibility(View.GONE);
            }
            // New listeners are created on each bind, so each one carries the current position and
            // this row's tick view.
            convertView.setOnClickListener(new ImageItemClickListener(this, position, holder));
            convertView.setOnLongClickListener(new ImageLongClickListener(this, convertView));
            return convertView;
        }
    }

    /**
     * Posting to the UI thread lets callers switch selection mode from any thread; b is passed on
     * to ImageListVisibility, and onBackPressed passes false when leaving selection mode.
     */
    public void setSelectionMode(boolean b) {
        try {

            runOnUiThread(new ImageListVisibility(this, b));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // File paste or move

    @SuppressLint("StaticFieldLeak")
    public class PasteImagesTask extends AsyncTask {
        /**
         * Copies or moves pendingItems into targetFolder off the UI thread and collects every path
         * that must be rescanned afterwards.
         */
        public final ImageListActivity activity = ImageListActivity.this;
        public String targetFolder;
        public ArrayList<String> resultPaths = new ArrayList<>();
        public ArrayList<String> sourcePaths = new ArrayList<>();
        /**
         * Recursion state for uniqueFile; both counters must be zero before each item's name is
         * chosen.
         */
        public int renameCount = 0;
        public int suffixCount = 0;
        /**
         * Set by any failed copy or rename; onPostExecute then shows the failure toast in place of
         * the success text.
         */
        public boolean failed = false;

        public PasteImagesTask(String tar) {
            super();
            this.targetFolder = tar;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            File target = new File(targetFolder);

            try {
                // If the target folder holds exactly one file with one of two fixed names, that
                // file is deleted and its path is queued for rescanning. For a missing folder
                // listFiles returns null, and the outer catch absorbs the resulting exception.
                if (target.listFiles().length == 1) {
                    try {
                        File resultFile = target.listFiles()[0].getAbsoluteFile();
                        if (resultFile.getName().equalsIgnoreCase("Xnak2p12fom_l082.png") || resultFile.getName().equalsIgnoreCase("Xnak2p12fom_l2020.mp4")) {
                            if (resultFile.exists()) {
                                resultFile.delete();
                                resultPaths.add(resultFile.getAbsolutePath());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // The same check runs a second time on a fresh listing of the folder.
                if (target.listFiles().length == 1) {
                    try {
                        File resultFile = target.listFiles()[0].getAbsoluteFile();
                        if (resultFile.getName().equalsIgnoreCase("Xnak2p12fom_l082.png") || resultFile.getName().equalsIgnoreCase("Xnak2p12fom_l2020.mp4")) {
                            if (resultFile.exists()) {
                                resultFile.delete();
                                resultPaths.add(resultFile.getAbsolutePath());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (copyMode) {
                    for (int i = 0; i < pendingItems.size(); i++) {
                        try {
                            File f = new File(pendingItems.get(i).path);
                            if (f.exists()) {
                                if (target.exists()) {
                                    // A missing source, a missing target or a source outside
                                    // storageRoot is skipped without setting failed.
                                    if (f.getAbsolutePath().startsWith(storageRoot.getAbsolutePath())) {
                                        try {
                                            File newFile = new File(target + "/" + f.getName());
                                            // A file pasted into the folder it came from maps onto
                                            // itself and is skipped; the comparison ignores case.
                                            if (!newFile.getAbsolutePath().equalsIgnoreCase(f.getAbsolutePath())) {
                                                try {
                                                    // The free name is chosen first, then the counters
                                                    // are zeroed so the next item starts fresh.
                                                    newFile = uniqueFile(newFile);
                                                    renameCount = 0;
                                                    suffixCount = 0;
                                                    // copyFile adds both paths to resultPaths itself; a
                                                    // thrown error marks the paste failed, but the loop
                                                    // still goes on to the next item.
                                                    copyFile(f, newFile);
                                                    resultPaths.add(newFile.getAbsolutePath());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    failed = true;
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    for (int i = 0; i < ImageListActivity.this.pendingItems.size(); i++) {
                        try {
                            File f = new File(pendingItems.get(i).path);
                            if (f.exists() && target.exists()) {
                                if (f.getAbsolutePath().startsWith(storageRoot.getAbsolutePath())) {
                                    try {
                                        File newFile = new File(target + "/" + f.getName());
                                        renameCount = 0;
                                        suffixCount = 0;
                                        // Unlike the copy branch, the counters are zeroed here
                                        // before the name is chosen.
                                        newFile = uniqueFile(newFile);
                                        // renameTo returns false rather than throwing, for example
                                        // when the source and target are on different mount
                                        // points, and that sets failed. On success, both the new
                                        // and the old path are kept for rescanning.
                                        if (f.renameTo(newFile)) {
                                            resultPaths.add(newFile.getAbsolutePath());
                                            sourcePaths.add(f.getAbsolutePath());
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
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Returns the file when its name is free; otherwise it builds name(suffixCount).ext and
         * recurses. With both counters at 0 and a.jpg taken, the first candidate is a(0).jpg. If
         * that is taken too, the suffix is stripped back to a.jpg, and the next call tries
         * a(1).jpg, which is returned once free.
         */
        public final File uniqueFile(File file) {
            renameCount++;
            if (file.exists()) {
                try {
                    // ext is everything after the last dot; with no dot, lastIndexOf gives -1, so
                    // both ext and name are the whole file name.
                    String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                    String name = file.getName();
                    if (file.getName().lastIndexOf(".") >= 0) {
                        try {
                            name = file.getName().substring(0, file.getName().lastIndexOf("."));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String suffix = "";
                    // The loop only reassigns suffix, so whatever renameCount is, the result is
                    // (suffixCount).
                    for (int i = 0; i < renameCount; i++) {
                        try {
                            suffix = "(" + suffixCount + ")";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    suffixCount++;
                    File newFile = new File(file.getParent() + "/" + name + suffix + "." + ext);
                    if (newFile.exists()) {
                        try {
                            String path = newFile.getAbsolutePath();
                            // A taken candidate is turned back into the base name, so the next
                            // call adds the next number instead of stacking suffixes.
                            path = path.replace(suffix, "");
                            newFile = new File(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return uniqueFile(newFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any exception, the current candidate is returned as it is.
                    return file;
                }
            } else {
                return file;
            }

        }

        /**
         * Copies through a 64 KiB direct buffer. flip prepares the buffer for writing what was
         * just read, and clear makes it ready for the next read. Both paths are queued for
         * rescanning only if the copy ran to the end; a failed read or write reaches the caller.
         */
        public final void copyFile(File sourceFile, File destinationFile) throws IOException {
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            FileChannel inputChannel = null;
            FileChannel outputChannel = null;

            try {
                inputStream = new FileInputStream(sourceFile);
                outputStream = new FileOutputStream(destinationFile);
                inputChannel = inputStream.getChannel();
                outputChannel = outputStream.getChannel();
                ByteBuffer buffer = ByteBuffer.allocateDirect(64 * 1024);
                while (inputChannel.read(buffer) != -1) {
                    try {
                        buffer.flip();
                        outputChannel.write(buffer);
                        buffer.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw e;
                    }
                }
                outputChannel.close();
                inputChannel.close();
                resultPaths.add(sourceFile.getAbsolutePath());
                resultPaths.add(destinationFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Source paths are merged in so both the old and new locations are queued; after a
            // copy, the sources are already there from copyFile.
            resultPaths.addAll(sourcePaths);
            mediaHelper.enqueueAll(resultPaths);
            // failed takes precedence over the success text, even when other items succeeded.
            if (failed) {
                Toast.makeText(getApplicationContext(), "can`t modify this file!", Toast.LENGTH_LONG).show();
            } else if (!copyMode) {
                Toast.makeText(getApplicationContext(), "Items Move Successfully", Toast.LENGTH_LONG).show();
            } else if (copyMode) {
                Toast.makeText(getApplicationContext(), "Items Paste Successfully", Toast.LENGTH_LONG).show();
            }
            // The Handler is created on the UI thread here, so ImageRefreshTask runs there one
            // second later.
            new Handler().postDelayed(new ImageRefreshTask(this), 1000);
        }
    }

    //  File Hide Code Here......

    @SuppressLint("StaticFieldLeak")
    public class HideImagesTask extends AsyncTask {
        /**
         * Moves pendingItems into a dot-prefixed folder under storageRoot, using the same naming
         * and rescan steps as the move branch of PasteImagesTask.
         */
        public final ImageListActivity activity = ImageListActivity.this;
        public ArrayList<String> sourcePaths = new ArrayList<>();
        public ArrayList<String> resultPaths = new ArrayList<>();
        /**
         * uniqueFile's recursion state, zeroed before each item.
         */
        public int renameCount = 0;
        public int suffixCount = 0;
        /**
         * Set in onPreExecute, so it is ready before doInBackground reads it.
         */
        public File destination;
        public boolean failed = false;

        @Override
        public Object doInBackground(Object[] objects) {
            try {
                for (int i = 0; i < ImageListActivity.this.pendingItems.size(); i++) {
                    try {
                        File source = new File(ImageListActivity.this.pendingItems.get(i).path);
                        // A missing source or destination skips the item without setting failed.
                        if (source.exists() && destination.exists()) {
                            if (source.getAbsolutePath().startsWith(ImageListActivity.this.storageRoot.getAbsolutePath())) {
                                try {
                                    File rename = new File(destination + "/" + source.getName());
                                    renameCount = 0;
                                    suffixCount = 0;
                                    rename = uniqueFile(rename);
                                    // A failed rename records nothing and is reported by
                                    // ImageHideTask.
                                    if (source.renameTo(rename)) {
                                        resultPaths.add(rename.getAbsolutePath());
                                        sourcePaths.add(source.getAbsolutePath());
                                    } else {
                                        failed = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Items outside storageRoot are only logged and do not count as
                                // failed.
                                System.out.println("===>>> " + "File Not Suported");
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

        /**
         * Same naming rules as PasteImagesTask.uniqueFile, driven by this task's own counters.
         */
        public final File uniqueFile(File file) {
            renameCount++;
            if (file.exists()) {
                try {
                    String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                    String name = file.getName();
                    if (file.getName().lastIndexOf(".") >= 0) {
                        try {
                            name = file.getName().substring(0, file.getName().lastIndexOf("."));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String suffix = "";
                    for (int i = 0; i < renameCount; i++) {
                        try {
                            suffix = "(" + suffixCount + ")";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    suffixCount++;
                    File newFile = new File(file.getParent() + "/" + name + suffix + "." + ext);
                    if (newFile.exists()) {
                        try {
                            String path = newFile.getAbsolutePath();
                            path = path.replace(suffix, "");
                            newFile = new File(path);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return uniqueFile(newFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    return file;
                }
            } else {
                return file;
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground; mkdirs creates any missing parents. If
            // the folder still does not exist, doInBackground skips every item.
            destination = new File(ImageListActivity.this.storageRoot, ".com.minetia.gallery/.Photos/");
            if (!destination.exists()) {
                destination.mkdirs();
                destination.mkdir();
            }
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Old and new paths are queued together so both locations are rescanned.
            resultPaths.addAll(sourcePaths);
            mediaHelper.enqueueAll(resultPaths);
            new Handler().postDelayed(new ImageHideTask(this), 1000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 121 is handled here; its result sets permissionGranted, which controls
        // loading in onResume. Every code still reaches super.
        if (requestCode == 121) {
            if (resultCode == RESULT_OK) {
                System.out.println("Activity requestCode  RESULT_OK  " + "===>>>>" + RESULT_OK);
                permissionGranted = true;
            } else {
                permissionGranted = false;
                System.out.println("Activity requestCode  RESULT_CANCELED  " + "===>>>>" + RESULT_CANCELED);
            }


        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back in selection mode only leaves that mode: it clears the flags, restores the folder
        // title and the select-all icon, and keeps the activity open.
        if (this.gridAdapter.checkedOnly) {
            clearSelection();
            gridAdapter.checkedOnly = false;
            setSelectionMode(false);
            File folder = new File(folderPath);
            titleView.setText(folder.getName());
            gridAdapter.notifyDataSetChanged();

            selectAll.setImageResource(R.drawable.ic_fluent_select_all_off_white_24_filled);
        } else {
            // hasChanges picks the result code. In both cases zoomLevel is raised by one while it
            // is below layoutMode, and then the activity finishes.
            if (hasChanges) {
                setResult(RESULT_OK);
                if (MyApplication.zoomLevel < MyApplication.layoutMode) {
                    MyApplication.zoomLevel += 1;
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                setResult(RESULT_CANCELED);
                if (MyApplication.zoomLevel < MyApplication.layoutMode) {
                    MyApplication.zoomLevel += 1;
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }


}
