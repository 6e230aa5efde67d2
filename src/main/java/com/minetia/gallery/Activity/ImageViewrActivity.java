/*
 * Shows the pictures of one folder as swipeable full pages and acts on the current one. onCreate
 * takes the folder name and path from intent extras or, when no folder extra is given, from the
 * intent's data URI, then starts loader 113 once storage permission is held. onCreateLoader
 * queries MediaStore by path, and onLoadFinished keeps the rows whose parent folder name matches,
 * builds images and hands them to ImageAdapter. onClick reads images at pager.getCurrentItem() to
 * delete, edit, share, move or run a slideshow. Moves and copies record paths in local_paths, and
 * leaving by back or by removing the last page then queues those paths on scanQueue instead of
 * finishing at once.
 */
package com.minetia.gallery.Activity;

import app.gallery.listeners.ImageMenuItemListener;
import app.gallery.listeners.ImageViewerPageListener;
import app.gallery.listeners.ImageViewerScanCallback;
import app.gallery.listeners.ImageViewerScanDeleteListener;
import app.gallery.listeners.ImageViewerDeleteListener;
import app.gallery.listeners.ImageToggleClickListener;
import app.gallery.listeners.SlideshowRunnable;

import app.dialogs.TwoOptionDialog;

import app.media.MediaScanQueue;

import model.MediaItem;

import android.Manifest;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.commons.RecyclePagerAdapter;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import com.minetia.gallery.PhotoEditer.EditImageActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import util.ColumnCalculator;

public class ImageViewrActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    public ImageView slideshowButton;
    /**
     * Shows the 1-based position over the total, as "4/10" for the fourth of ten images; set after
     * a load and after each removal.
     */
    public TextView count;
    public ImageView delete, edit, more, move;
    /**
     * Name of the folder whose images are kept; onLoadFinished compares it with each row's parent
     * folder name, not with a full path.
     */
    public String folder;
    /**
     * Path of the image to open on; the index of its row becomes startPosition.
     */
    public String imgpath = "";
    /**
     * Pages in pager order; onCreateLoader and onLoadFinished replace it with a new list, and
     * removeImage shrinks it.
     */
    public ArrayList<MediaItem> images = new ArrayList<>();

    public ImageAdapter imageAdapter;
    /**
     * Path text for the MediaStore LIKE query, usually the folder's absolute path.
     */
    public String listdata = "";
    public ImageView overlayLeft;
    public ImageView overlayRight;
    public ViewPager pager;
    public ImageView share;
    /**
     * Page shown after a load; it stays 0 unless a loaded row matches imgpath.
     */
    public int startPosition = 0;
    public Handler handler = new Handler();
    /**
     * True while the bars are hidden for the slideshow; back then only leaves fullscreen.
     */
    public boolean isfullscreen = false;
    /**
     * Header and bottom bars, hidden together with the overlays in fullscreen.
     */
    public RelativeLayout top, bottom;
    /**
     * Counters used by uniqueFile. Each move resets both to 0 so the numbering starts
     * fresh.
     */
    public int dupFolder = 0, dupImage = 0;
    /**
     * Filled by the move case and by copyFile with both the old and the new path; a non-empty list
     * makes back queue a scan instead of finishing.
     */
    public ArrayList<String> local_paths = new ArrayList<>();
    /**
     * Root that delete and move require the current file's path to start with.
     */
    public File extstorage;
    public MediaScanQueue scanQueue;
    /**
     * Set to false once back has queued a scan, so a later finish reports RESULT_OK instead of
     * RESULT_CANCELED.
     */
    public boolean isback = true;
    public Runnable slideshow = new SlideshowRunnable(this);

    @Override
    public void onClick(View view) {
        Intent intent;
        // The delete, edit and move cases read images at the current page inside a try, so with an
        // empty list the failing get is caught and the click ends.
        switch (view.getId()) {
            case R.id.back_btn:
                // In fullscreen the button only restores the bars and stops the slideshow, as
                // onBackPressed does.
                if (isfullscreen) {
                    isfullscreen = false;
                    setScreenFullsize(false);
                    handler.removeCallbacks(slideshow);
                    return;
                }
                if (local_paths != null && local_paths.size() != 0) {
                    scanQueue.enqueueAll(local_paths);
                    // As in onBackPressed: the finish after the scan reports RESULT_OK.
                    isback = false;
                    return;
                }
                finish();
                return;
            case R.id.delete:
                try {
                    // With extstorage at /storage/emulated/0, a file at
                    // /storage/emulated/0/DCIM/a.jpg gets the confirm dialog; a file on another
                    // volume gets the toast instead.
                    if (new File(this.images.get(this.pager.getCurrentItem()).path).getAbsolutePath().startsWith(this.extstorage.getAbsolutePath())) {
                        try {
                            new TwoOptionDialog(new ImageViewerDeleteListener(this)).show(getFragmentManager(), "");
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    Toast.makeText(getApplicationContext(), "can`t modify this file!", Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case R.id.edit:
                try {
                    intent = new Intent(getApplicationContext(), EditImageActivity.class);
                    // The editor gets the file path, not the content URI, under "selectedImage".
                    intent.putExtra("selectedImage", this.images.get(this.pager.getCurrentItem()).path);
                    startActivity(intent);
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            case R.id.more:
                PopupMenu popupMenu = new PopupMenu(this, view);
                popupMenu.inflate(R.menu.image_viewr_pop);
                popupMenu.setOnMenuItemClickListener(new ImageMenuItemListener(this));
                popupMenu.show();
                return;
            case R.id.move:
                // Moves the current photo into the hidden folder
                File file = new File(this.extstorage, ".com.minetia.gallery/.Photos/");
                // mkdirs creates the hidden folder and any missing parents; if it still does not
                // exist, the check below ends the move.
                if (!file.exists()) {
                    file.mkdirs();
                    file.mkdir();
                }
                Uri uri = null;
                File file2 = null;
                try {
                    uri = this.images.get(this.pager.getCurrentItem()).uri;
                    file2 = new File(this.images.get(this.pager.getCurrentItem()).path);
                    // The move ends quietly when the source is gone, the target folder is missing
                    // or the source lies outside external storage.
                    if (!file2.exists() || !file.exists() || !file2.getAbsolutePath().startsWith(this.extstorage.getAbsolutePath())) {
                        return;
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                    return;
                }
                try {
                    // Same name inside the hidden folder; uniqueFile swaps it for a free name if
                    // this one is taken.
                    File file3 = new File(file + "/" + file2.getName());
                    this.dupFolder = 0;
                    this.dupImage = 0;
                    File target = uniqueFile(file3);
                    // renameTo returns false when the file cannot be moved, for example across
                    // file systems; then nothing is recorded and the page stays.
                    if (file2.renameTo(target)) {
                        // Both the new and the old path are recorded so that the scan on exit
                        // covers the moved entry and the one it left behind. They are recorded
                        // before the page is removed, so removing the last page still queues the
                        // scan.
                        this.local_paths.add(target.getAbsolutePath());
                        this.local_paths.add(file2.getAbsolutePath());
                        this.imageAdapter.removeImage(this.pager.getCurrentItem());
                    }
                    return;
                } catch (Exception e5) {
                    return;
                }
            case R.id.slideshow:
                this.isfullscreen = true;
                setScreenFullsize(true);
                // Started here. Leaving fullscreen by back removes slideshow from handler to stop it.
                this.slideshow.run();
                return;
            case R.id.share:
                // The path is only checked for existence; the content URI is what gets shared.
                shareImage(this.images.get(this.pager.getCurrentItem()).path, this.images.get(this.pager.getCurrentItem()).uri);

                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Chosen from the app's night-mode flag. Called before super.onCreate.
        AppCompatDelegate.setDefaultNightMode(MyApplication.getInstance().isNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_viewer);
        // Read before any click handler runs, since delete and move compare paths against it.
        this.extstorage = Environment.getExternalStorageDirectory();
        try {
            // getStringExtra returns null when an extra is absent; a null folder sends control to
            // the data URI branch below.
            this.folder = getIntent().getStringExtra("directoryname");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.listdata = getIntent().getStringExtra("listdata");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            this.imgpath = getIntent().getStringExtra("imagepath");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Opened with a data URI rather than the extras: the folder name, folder path and image
        // path are all derived from it.
        if (this.folder == null) {
            try {
                Intent intent = getIntent();
                String path = intent.getData().toString().replaceFirst("file://", "").replaceAll("%20", " ");
                File file = new File(path);
                if (file.exists()) {
                    try {
                        this.folder = file.getParentFile().getName();
                        this.listdata = file.getParentFile().getAbsolutePath();
                        this.imgpath = path;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } else {
                    try {
                        // Not a plain file path, so the URI is resolved through
                        // ColumnCalculator.getPath; any failure leaves folder null, and then no
                        // row can match in onLoadFinished.
                        File file2 = new File(ColumnCalculator.getPath(this, intent.getData()));
                        this.folder = file2.getParentFile().getName();
                        this.listdata = file2.getParentFile().getAbsolutePath();
                        this.imgpath = file2.getAbsolutePath();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            }
        }
        this.pager = (ViewPager) findViewById(R.id.view_item);
        this.slideshowButton = (ImageView) findViewById(R.id.slideshow);
        this.move = (ImageView) findViewById(R.id.move);
        this.delete = (ImageView) findViewById(R.id.delete);
        this.share = (ImageView) findViewById(R.id.share);
        this.more = (ImageView) findViewById(R.id.more);
        this.edit = (ImageView) findViewById(R.id.edit);
        this.count = (TextView) findViewById(R.id.textView4);
        this.overlayRight = (ImageView) findViewById(R.id.overlay_right);
        this.overlayLeft = (ImageView) findViewById(R.id.overlay_left);
        // The rename button is hidden; its listener is still set below, but onClick has no case
        // for it, so a click falls to default and does nothing.
        findViewById(R.id.rename).setVisibility(View.GONE);
        findViewById(R.id.more).setVisibility(View.VISIBLE);
        this.top = (RelativeLayout) findViewById(R.id.main_header);
        this.bottom = (RelativeLayout) findViewById(R.id.bottom);
        try {
            // statusBarHeight holds the status bar height. It is measured once and kept while non-zero,
            // and it pushes the header down below.
            if (MyApplication.statusBarHeight == 0) {
                try {
                    MyApplication.statusBarHeight = MyApplication.getStatusBarHeight(this);
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
            }
        } catch (Exception e7) {
            e7.printStackTrace();
        }
        try {
            // navigationBarHeight holds the navigation bar height, cached the same way.
            if (MyApplication.navigationBarHeight == 0) {
                try {
                    MyApplication.navigationBarHeight = MyApplication.getNavigationBarHeight(this);
                } catch (Exception e8) {
                    e8.printStackTrace();
                }
            }
        } catch (Exception e9) {
            e9.printStackTrace();
        }
        // Width wraps content and height is the header_height dimension, cut from float to int
        // pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.header_height));
        layoutParams.setMargins(0, MyApplication.statusBarHeight, 0, 0);
        this.top.setLayoutParams(layoutParams);
        // Created before the click listeners below, so back, move and removeImage find a queue.
        this.scanQueue = new MediaScanQueue(this, new ImageViewerScanCallback(this));
        ColumnCalculator.padAboveNavigationBar(this, findViewById(R.id.bottom));
        findViewById(R.id.overlay_icon).setVisibility(View.GONE);
        // Without permission the loader is not started here; onRequestPermissionsResult starts it
        // once request 1200 is granted.
        if (hasStoragePermission()) {
            // 113 is the only loader id that onCreateLoader and onLoadFinished handle.
            getLoaderManager().initLoader(113, null, this);
        } else {
            try {
                // Request code 1200 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1200);
            } catch (Exception e10) {
                e10.printStackTrace();
            }
        }
        this.pager.addOnPageChangeListener(new ImageViewerPageListener(this));
        this.slideshowButton.setOnClickListener(this);
        this.move.setOnClickListener(this);
        this.delete.setOnClickListener(this);
        this.share.setOnClickListener(this);
        this.more.setOnClickListener(this);
        this.edit.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.rename).setOnClickListener(this);
    }

    /**
     * Sets dupFolder and returns the same value, so a caller can set it inside an expression.
     */
    public static int setDuplicateCount(ImageViewrActivity imageViewrActivity, int value) {
        imageViewrActivity.dupFolder = value;
        return value;
    }

    /**
     * Static route to uniqueFile for code holding the activity; the counters are not reset here.
     */
    public static File resolveUniqueFile(ImageViewrActivity imageViewrActivity, File file) {
        return imageViewrActivity.uniqueFile(file);
    }

    /**
     * Copies via copyFile, which also records both paths for the exit scan.
     */
    public static void copyFileFor(ImageViewrActivity imageViewrActivity, File file, File file2) throws IOException {
        imageViewrActivity.copyFile(file, file2);
    }

    /**
     * Same as setDuplicateCount, for dupImage.
     */
    public static int setDuplicateIndex(ImageViewrActivity imageViewrActivity, int value) {
        imageViewrActivity.dupImage = value;
        return value;
    }

    /**
     * Below Android 6.0 permissions are granted at install, so only newer versions check
     * WRITE_EXTERNAL_STORAGE at run time.
     */
    public boolean hasStoragePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If the request is denied, the loader never starts and the pager keeps no adapter.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The storage request from onCreate: once granted, the pictures load.
        if (requestCode == 1200 && hasStoragePermission()) {
            getLoaderManager().initLoader(113, null, this);
        }
    }

    // Appends a "(n)" counter to the name until no file with that name exists
    public final File uniqueFile(File file) {
        // dupFolder counts the calls in this chain and dupImage is the number tried next. Example
        // with a.jpg and a(0).jpg both present: the first call tries a(0).jpg, finds it taken,
        // goes back to a.jpg and recurses; that call tries a(1).jpg, and if that is free the next
        // call returns it unchanged.
        this.dupFolder++;
        if (file.exists()) {
            // extension is the text after the last dot; name is the text before it when there is a
            // dot.
            String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            String name = file.getName();
            if (file.getName().lastIndexOf(".") >= 0) {
                name = file.getName().substring(0, file.getName().lastIndexOf("."));
            }
            String suffix = "";
            for (int index = 0; index < this.dupFolder; index++) {
                suffix = new StringBuilder("(").append(this.dupImage).append(")").toString();
            }
            this.dupImage++;
            File file2 = new File(new StringBuilder().append(file.getParent()).append("/").append(name).append(suffix).append(".").append(extension).toString());
            // A taken suffixed name is turned back into the plain path, so the recursive call
            // builds the next try from the base name with the next counter.
            if (file2.exists()) {
                file2 = new File(file2.getAbsolutePath().replace(suffix, ""));
            }
            // The recursion ends only when the candidate file does not exist.
            file = uniqueFile(file2);
        }
        return file;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle arguments) {

        // Only id 113 is served; any other id gets no loader.
        if (id != 113) {
            return null;
        }
        // listdata /sdcard/DCIM gives the argument %/sdcard/DCIM%, which also matches files in
        // subfolders; onLoadFinished drops those by folder name.
        String[] selectionArgs = {new StringBuilder("%").append(this.listdata).append("%").toString()};
        this.images = new ArrayList<>();
        // All columns are requested, newest datetaken first, which sets the page order.
        return new CursorLoader(getApplicationContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data like ? ", selectionArgs, "datetaken DESC");

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == 113) {
            // Rows with size 0 collect here and go to the media scanner after the pager is set up.
            ArrayList<String> emptyPaths = new ArrayList<>();
            this.images = new ArrayList<>();
            try {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("_data");
                int columnIndex2 = cursor.getColumnIndex("_size");
                do {
                    // A row that fails to read is skipped, and the loop moves on to the next one.
                    try {
                        String path = cursor.getString(columnIndex);
                        File file = new File(path);
                        long size = cursor.getLong(columnIndex2);
                        // Only the parent's name is compared, so rows from subfolders matched by
                        // the LIKE query fall out here.
                        if (file.getParentFile().getName().equals(this.folder)) {
                            if (size != 0) {
                                try {
                                    // Position of the opened image, compared case-insensitively.
                                    // If no row matches, startPosition keeps its earlier value.
                                    if (path.equalsIgnoreCase(this.imgpath)) {
                                        // Taken before the add, so it is the matched item's own
                                        // index.
                                        this.startPosition = this.images.size();
                                    }
                                    try {
                                        this.images.add(new MediaItem(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + cursor.getString(cursor.getColumnIndex("_id"))), path, true, cursor.getLong(cursor.getColumnIndex("date_modified")), cursor.getInt(cursor.getColumnIndex("height")), cursor.getInt(cursor.getColumnIndex("width"))));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            } else {
                                try {
                                    emptyPaths.add(file.getAbsolutePath());
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                } while (cursor.moveToNext());
                System.gc();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            // A new adapter for each load; setCurrentItem comes after setAdapter because ViewPager
            // ignores it while it has no adapter.
            this.imageAdapter = new ImageAdapter();
            this.pager.setAdapter(this.imageAdapter);
            this.pager.setCurrentItem(this.startPosition);
            try {
                // With startPosition 3 and ten images this shows "4/10".
                this.count.setText((this.startPosition + 1) + "/" + this.images.size());
            } catch (Exception e6) {
                e6.printStackTrace();
            }
            try {
                String[] paths = emptyPaths.toArray(new String[emptyPaths.size()]);
                try {
                    // Zero-size rows are handed to the scanner; what follows for them depends on
                    // ImageViewerScanDeleteListener.
                    MediaScannerConnection.scanFile(getApplicationContext(), paths, null, new ImageViewerScanDeleteListener(this));
                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            } catch (Exception e8) {
                e8.printStackTrace();
            }

        }
    }

    /**
     * Copies file to file2 through one 64 KiB direct buffer; each read is flipped for writing and
     * cleared for the next read. Both paths are added to local_paths only after a full copy; a
     * failure is printed and rethrown to the caller.
     */
    public final void copyFile(File file, File file2) throws IOException {
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            FileChannel channel = fileInputStream.getChannel();
            FileChannel channel2 = fileOutputStream.getChannel();
            ByteBuffer buffer = ByteBuffer.allocateDirect(65536);
            while (true) {
                if (channel.read(buffer) == -1) {
                    break;
                }
                try {
                    buffer.flip();
                    channel2.write(buffer);
                    buffer.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            }
            channel2.close();
            channel.close();
            this.local_paths.add(file.getAbsolutePath());
            this.local_paths.add(file2.getAbsolutePath());
        } catch (Exception e2) {
            e2.printStackTrace();
            throw e2;
        }
    }

    /**
     * Shares the content URI through a chooser after checking that the path still exists; a
     * missing file shows a toast instead.
     */
    public void shareImage(String path, Uri uri) {
        try {
            if (new File(path).exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // The read grant lets the chosen app open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(intent, "Share via:"));
                        // soundEnabled is cleared only after the chooser starts; a failure leaves
                        // it as it was.
                        MyApplication.soundEnabled = false;
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                try {
                    Intent intent2 = new Intent(Intent.ACTION_SEND);
                    intent2.putExtra(Intent.EXTRA_STREAM, uri);
                    intent2.setType("image/*");
                    startActivity(Intent.createChooser(intent2, "Share via:"));
                    MyApplication.soundEnabled = false;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Cresh File", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }

    }

    /**
     * Offers the image through a chooser for ACTION_ATTACH_DATA, with the same existence check and
     * toast as shareImage.
     */
    public void setImageAs(String path, Uri uri) {
        try {
            if (new File(path).exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // NEW_TASK and the read grant are added only on Android 7.0 and later;
                        // older versions pass a "mimeType" extra instead.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivity(Intent.createChooser(intent, "Set as:"));
                        MyApplication.soundEnabled = false;
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                try {
                    Intent intent2 = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent2.addCategory(Intent.CATEGORY_DEFAULT);
                    intent2.setDataAndType(uri, "image/*");
                    intent2.putExtra("mimeType", "image/*");
                    startActivity(Intent.createChooser(intent2, "Set as:"));
                    MyApplication.soundEnabled = false;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Cresh File", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }

    }

    public void setScreenFullsize(boolean fullscreen) {
        if (fullscreen) {
            this.overlayRight.setVisibility(View.GONE);
            this.overlayLeft.setVisibility(View.GONE);
            this.top.setVisibility(View.GONE);
            this.bottom.setVisibility(View.GONE);
        } else {
            this.overlayRight.setVisibility(View.VISIBLE);
            this.overlayLeft.setVisibility(View.VISIBLE);
            this.top.setVisibility(View.VISIBLE);
            this.bottom.setVisibility(View.VISIBLE);
        }
        try {
            View decorView = getWindow().getDecorView();
            if (fullscreen) {
                // These flags let the content lay out behind the status bar;
                // SYSTEM_UI_FLAG_VISIBLE below clears them.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (this.isfullscreen) {
            this.isfullscreen = false;
            setScreenFullsize(false);
            this.handler.removeCallbacks(this.slideshow);
            return;
        }
        // Finish only when nothing is waiting for a scan. The result is RESULT_CANCELED if no scan
        // was queued from here, RESULT_OK after one was.
        if (this.local_paths == null || this.local_paths.size() == 0) {
            if (isback) {
                setResult(RESULT_CANCELED);
            } else
                setResult(RESULT_OK);
            finish();
        } else {
            // The activity stays open here. isback=false makes the later finish report RESULT_OK.
            this.scanQueue.enqueueAll(this.local_paths);
            isback = false;
        }

    }

    /**
     * Pages read the activity's images field, so replacing or shrinking that list must be followed
     * by notifyDataSetChanged or by a new adapter.
     */
    public class ImageAdapter extends RecyclePagerAdapter<ImageViewrActivity.ImageAdapter.ImageHolder> {
        public final ImageViewrActivity activity = ImageViewrActivity.this;

        public ImageAdapter() {
            LayoutInflater.from(ImageViewrActivity.this.getApplicationContext());
        }

        @Override
        public int getCount() {
            // 0 for a null list keeps the pager empty instead of failing.
            return images == null ? 0 : images.size();
        }

        /**
         * Removes page i and keeps the pager on a valid page: after removing the last index it
         * steps back, otherwise it stays at i, which now holds the next image. With 5 images,
         * removing 4 leaves size 4 and selects 3; removing 2 selects 2, the former index 3.
         */
        public void removeImage(int i) {
            images.remove(i);
            if (images.size() == 0) {
                // With no pages left, it finishes at once if nothing needs scanning; otherwise it
                // queues the scan and goes on to refresh the now empty pager.
                if (local_paths == null || local_paths.size() == 0) {
                    finish();
                    return;
                } else {
                    scanQueue.enqueueAll(ImageViewrActivity.this.local_paths);
                    // As in onBackPressed: the finish after the scan reports RESULT_OK.
                    isback = false;
                }
            }
            notifyDataSetChanged();
            int size = ImageViewrActivity.this.images.size();
            try {
                if (size == i) {
                    pager.setCurrentItem(i - 1);
                } else {
                    pager.setCurrentItem(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                count.setText((pager.getCurrentItem() + 1) + "/" + ImageViewrActivity.this.images.size());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup container) {
            return new ImageHolder(container);
        }

        /**
         * Loads the page's image by its content URI. A tap on the page shows or hides the bars.
         */
        @Override
        public void onBindViewHolder(ImageHolder holder, int position) {
            Glide.with(getApplicationContext()).load(images.get(position).uri).into(holder.photoView);
            holder.photoView.setOnClickListener(new ImageToggleClickListener(this));
        }

        public class ImageHolder extends RecyclePagerAdapter.ViewHolder {

            public final GestureImageView photoView;
            public ImageView badgeView;

            public ImageHolder(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_page, parent, false));
                photoView = (GestureImageView) itemView.findViewById(R.id.photo_view);
                badgeView = (ImageView) itemView.findViewById(R.id.playbadge);
                // Each page inflates item_page, and the play badge is hidden on every page made
                // here.
                badgeView.setVisibility(View.GONE);
            }
        }
    }
}
