/*
 * Shows every photo and video in external media storage in a swipeable full-screen pager, opened
 * at the item whose path or index came in the intent. From there the user can delete, move, share,
 * edit, set as or run a slideshow on the current item. Two cursor loaders, one for images and one
 * for videos, feed loadMedia, which merges their rows into mediaItems, sorts them newest first and
 * rebuilds PhotoPagerAdapter over that list. Buttons are handled in onClick, while page changes,
 * taps, menu items, delete confirmation and slideshow steps are handed to listener objects built
 * with this activity. Paths changed by a move or copy collect in changedPaths, and on leaving a
 * non-empty list goes to mediaUpdater instead of finishing right away.
 */
package com.minetia.gallery.Activity;

import app.gallery.listeners.DateViewerCallback;
import app.gallery.listeners.DateViewerPageListener;
import app.gallery.listeners.DateViewerPlayClickListener;
import app.gallery.listeners.DateScanListener;
import app.gallery.listeners.DateDeleteConfirmListener;
import app.gallery.listeners.DateViewerMenuListener;
import app.gallery.listeners.DateSlideshowTask;
import app.gallery.listeners.DateViewerToggleListener;
import app.gallery.listeners.DateViewerTapListener;

import app.dialogs.TwoOptionDialog;

import app.media.MediaScanQueue;
import app.media.MediaDateDescComparator;

import model.MediaItem;

import android.Manifest;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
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
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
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
import java.util.Collections;

import util.ColumnCalculator;

/**
 * Fields are public, so the listener objects in app.gallery.listeners, which are given this
 * activity, can read and change them.
 */
public class DateViewrActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    public ViewPager viewPager;
    public ImageView selectButton;
    public ImageView moveButton;
    public ImageView deleteButton;
    public TextView positionText;
    public RelativeLayout bottomBar;
    /**
     * Backs the pager, which reads it by position, so every change to it must be followed by
     * notifying or re-setting the adapter, as removeItem does.
     */
    public ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>();
    /**
     * Path of the item to open first, from the "imagepath" extra; it is compared
     * case-insensitively with each item's path.
     */
    public String imagePath = "";
    /**
     * Index to open at. It starts as the "itemposition" extra, defaulting to 0, and is replaced
     * when an item's path matches imagePath.
     */
    public int startIndex = 0;
    public ImageView videoIcon;
    /**
     * Main-thread handler on which slideshow steps are posted; removeCallbacks on it stops the
     * slideshow.
     */
    public Handler handler = new Handler();
    /**
     * True from starting the slideshow until the next back press, which then only stops the show
     * instead of leaving.
     */
    public boolean slideshowRunning = false;

    public ImageView shareButton, moreButton, overlayLeft, overlayRight;
    public RelativeLayout topBar;
    public PhotoPagerAdapter adapter;
    public File storageRoot;
    /**
     * Counters used by findAvailableFile; callers reset both to zero before the first call for a
     * file.
     */
    public int renameCount = 0, renameIndex = 0;
    /**
     * Latest cursors from the image and video loaders, each null until its loader delivers.
     */
    public Cursor imageCursor = null, videoCursor = null;
    public ImageView editButton;
    /**
     * Set once an item has been moved out of the list; it picks RESULT_OK over RESULT_CANCELED
     * when leaving.
     */
    public boolean changed = false;
    /**
     * Paths touched by a copy or move, both the old and the new one, handed to mediaUpdater when
     * leaving.
     */
    public ArrayList<String> changedPaths = new ArrayList<String>();
    public MediaScanQueue mediaUpdater;

    /**
     * Returns file unchanged if nothing exists there, otherwise a free name with a numbered suffix
     * before the extension, found by recursion. Each level builds suffix "(renameIndex)", bumps
     * renameIndex and tries that name. If it is taken, the suffix is stripped from the path so the
     * next level starts from the bare name again with the next number. Example with a.jpg and
     * a(0).jpg present: level one tries a(0).jpg, strips back to a.jpg, level two tries a(1).jpg,
     * and level three finds it free and returns it.
     */
    public final File findAvailableFile(File file) {
        ++this.renameCount;
        if (file.exists()) {
            // The extension is the text after the last dot, and baseName drops it only when a dot
            // is found.
            String extension = file.getName().substring(1 + file.getName().lastIndexOf("."));
            String baseName = file.getName();
            if (file.getName().lastIndexOf(".") >= 0)
                baseName = file.getName().substring(0, file.getName().lastIndexOf("."));
            String suffix = "";
            int i;
            // Each pass sets the same value, so the loop leaves suffix as "(" + renameIndex + ")"
            // whatever renameCount is.
            for (i = 0; i < this.renameCount; ++i)
                suffix = "(" + this.renameIndex + ")";
            ++this.renameIndex;
            file = new File(file.getParent() + "/" + baseName + suffix + "." + extension);
            if (file.exists()) {
                String strippedPath = file.getAbsolutePath().replace(suffix, "");
                file = new File(strippedPath);
            }
            file = this.findAvailableFile(file);
        }
        return file;
    }

    /**
     * Copies source into target through file channels. Only when the whole copy succeeds are both
     * paths recorded in changedPaths, so they are rescanned on leaving. Any failure is printed and
     * rethrown to the caller, and neither path is recorded then.
     */
    public final void copyFile(File source, File target) throws IOException {
        try {
            FileInputStream in = new FileInputStream(source);
            FileOutputStream out = new FileOutputStream(target);
            FileChannel src = in.getChannel();
            FileChannel dest = out.getChannel();
            // Copies in 64 KiB chunks. flip readies the buffer for writing and clear readies it
            // for the next read. A failed write ends the copy and reaches the caller.
            ByteBuffer buffer = ByteBuffer.allocateDirect(1024 * 64);
            while (src.read(buffer) != -1) {
                try {
                    buffer.flip();
                    dest.write(buffer);
                    buffer.clear();
                } catch (Exception x) {
                    throw x;
                }
            }
            dest.close();

            src.close();
            changedPaths.add(source.getAbsolutePath());
            changedPaths.add(target.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Rebuilds mediaItems from both cursors, points the pager at the starting item and asks the
     * media scanner to index rows whose size is zero. Until both cursors have arrived, the list
     * stays as it was and the pager is still set up over it.
     */
    public final void loadMedia() {
        ArrayList<String> toMediaScan = new ArrayList<String>();
        // Each loader calls this when it finishes, so the list is built only once both the image
        // cursor and the video cursor have arrived. A loader that delivers again (the media store
        // changed) rebuilds it from both cursors, which stay open: their loaders own them.
        if (imageCursor != null && videoCursor != null) {
            // Cleared first so that a second delivery replaces the list rather than appending to
            // it.
            mediaItems.clear();
            try {
                // The result of moveToFirst is not checked; on an empty cursor the first read
                // throws, the inner catch prints it, and moveToNext then ends the loop.
                imageCursor.moveToFirst();
                int sizeColumn = imageCursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                int dataColumn = imageCursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                int height = imageCursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                int width = imageCursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                do {
                    try {
                        long size = imageCursor.getLong(sizeColumn);
                        String path = imageCursor.getString(dataColumn);
                        File file = new File(path);
                        // Rows with size zero are not shown; their paths go to the media scanner
                        // at the end of this method.
                        if (size != 0) {
                            try {
                                mediaItems.add(new MediaItem(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + imageCursor.getString(imageCursor.getColumnIndex(MediaStore.MediaColumns._ID))),
                                        path, false, imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)),
                                        imageCursor.getInt(height), imageCursor.getInt(width)));
                            } catch (Exception e) {
                                // do nothing
                            }
                        } else {
                            toMediaScan.add(file.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (imageCursor.moveToNext());
            } catch (Exception e) {
                // do nothing
            }
            // Videos are read the same way, with the video collection uri and the flag set to
            // true.
            if (videoCursor != null) {
                try {
                    videoCursor.moveToFirst();
                    int sizeColumn = videoCursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                    int dataColumn = videoCursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    int height = videoCursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
                    int width = videoCursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
                    do {
                        try {
                            String path = videoCursor.getString(dataColumn);
                            long size = videoCursor.getLong(sizeColumn);
                            File file = new File(path);
                            if (size != 0) {
                                try {
                                    mediaItems.add(new MediaItem(Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" +
                                            videoCursor.getString(videoCursor.getColumnIndex(MediaStore.MediaColumns._ID))), path, true,
                                            videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)), videoCursor.getInt(height),
                                            videoCursor.getInt(width)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                toMediaScan.add(file.getAbsolutePath());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } while (videoCursor.moveToNext());
                } catch (Exception e) {
                    // do nothing
                }
            }
        }
        // Photos and videos are merged newest first, the timeline's order, so the index passed in
        // the intent points at the same item; the path match below still takes precedence.
        Collections.sort(mediaItems, new MediaDateDescComparator());
        // The first match wins; if no path matches, startIndex keeps the index from the intent.
        for (int i = 0; i < mediaItems.size(); i++) {
            if (mediaItems.get(i).path.equalsIgnoreCase(imagePath)) {
                startIndex = i;
                break;
            }
        }
        Context context = getApplicationContext();
        // A fresh adapter is set on every load, so the pager rebuilds all its pages from the new
        // list.
        adapter = new PhotoPagerAdapter(context);
        viewPager.setAdapter(adapter);
        // ViewPager clamps an out-of-range index into the list's bounds.
        viewPager.setCurrentItem(startIndex);
        try {
            // Shown 1-based, e.g. "3/120" for index 2 of 120 items.
            positionText.setText((startIndex + 1) + "/" + mediaItems.size());
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            // On an empty list get throws, and the catch leaves the play icon as it was.
            if (mediaItems.get(startIndex).isVideo)
                videoIcon.setVisibility(View.VISIBLE);
            else
                videoIcon.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Paths from both cursors go into one scan request, with null mime types so the
            // scanner infers them from the files.
            String[] files = toMediaScan.toArray(new String[toMediaScan.size()]);
            try {
                MediaScannerConnection.scanFile(getApplicationContext(), files, null, new DateScanListener(DateViewrActivity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before Android 6.0 storage permission is granted at install, so only later versions are
     * checked at run time.
     */
    public boolean hasStoragePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks that the file is still on disk, then opens a chooser with an ACTION_SEND intent
     * carrying the content uri as EXTRA_STREAM. From Android 7.0 on,
     * FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read that uri. soundEnabled is cleared
     * after the chooser starts in either branch. A missing file only shows a toast.
     */
    public void shareImage(String location, Uri path) {
        try {
            if (!new File(location).exists()) {
                Toast.makeText(getApplicationContext(), "Cresh File", Toast.LENGTH_SHORT).show();

                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                try {
                    Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                    intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intentShareFile.setType("image/*");
                    intentShareFile.putExtra(Intent.EXTRA_STREAM, path);

                    startActivity(Intent.createChooser(intentShareFile, "Set as:"));
                    MyApplication.soundEnabled = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                    intentShareFile.putExtra(Intent.EXTRA_STREAM, path);
                    intentShareFile.setType("image/*");
                    startActivity(Intent.createChooser(intentShareFile, "Set as:"));
                    MyApplication.soundEnabled = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Follows the same checks as shareImage, but sends ACTION_ATTACH_DATA with the uri as the
     * intent's data and type. From Android 7.0 on it adds the read grant and
     * FLAG_ACTIVITY_NEW_TASK, while earlier versions add a "mimeType" extra instead.
     */
    public void setAs(String location, Uri uri) {
        try {
            if (!new File(location).exists()) {
                Toast.makeText(getApplicationContext(), "Cresh File", Toast.LENGTH_SHORT).show();
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                try {
                    Intent intentShareFile = new Intent(Intent.ACTION_ATTACH_DATA);
                    intentShareFile.setDataAndType(uri, "image/*");
                    intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intentShareFile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentShareFile.addCategory(Intent.CATEGORY_DEFAULT);


                    startActivity(Intent.createChooser(intentShareFile, "Set as:"));
                    MyApplication.soundEnabled = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Intent intentShareFile = new Intent(Intent.ACTION_ATTACH_DATA);
                    intentShareFile.addCategory(Intent.CATEGORY_DEFAULT);

                    intentShareFile.setDataAndType(uri, "image/*");
                    intentShareFile.putExtra("mimeType", "image/*");

                    startActivity(Intent.createChooser(intentShareFile, "Set as:"));
                    MyApplication.soundEnabled = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Hides or shows both overlays and both bars together. The system UI flags only let the layout
     * extend under the status bar; they do not hide the status or navigation bar.
     */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            overlayLeft.setVisibility(View.GONE);
            overlayRight.setVisibility(View.GONE);
            topBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        } else {
            overlayLeft.setVisibility(View.VISIBLE);
            overlayRight.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
        try {
            getWindow().getDecorView().setSystemUiVisibility(fullScreen ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Night mode is set before super.onCreate so the theme is resolved with it when the
        // activity is created.
        AppCompatDelegate.setDefaultNightMode(MyApplication.getInstance().isNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_viewer_activity);
        // Root of shared storage; delete and move accept only files whose path starts with it.
        storageRoot = Environment.getExternalStorageDirectory();
        imagePath = getIntent().getStringExtra("imagepath");
        startIndex = getIntent().getIntExtra("itemposition", 0);
        viewPager = (ViewPager) findViewById(R.id.photoPager);
        videoIcon = (ImageView) findViewById(R.id.videoIcon);
        selectButton = (ImageView) findViewById(R.id.selectButton);
        moveButton = (ImageView) findViewById(R.id.moveButton);
        deleteButton = (ImageView) findViewById(R.id.deleteButton);
        shareButton = (ImageView) findViewById(R.id.shareButton);
        moreButton = (ImageView) findViewById(R.id.moreButton);
        editButton = (ImageView) findViewById(R.id.editButton);
        positionText = (TextView) findViewById(R.id.positionText);
        overlayLeft = (ImageView) findViewById(R.id.overlayLeft);
        overlayRight = (ImageView) findViewById(R.id.overlayRight);
        topBar = (RelativeLayout) findViewById(R.id.topbar);
        bottomBar = (RelativeLayout) findViewById(R.id.bottomBar);

        try {
            // statusBarHeight holds the status bar height here and navigationBarHeight the navigation bar
            // height. Each is measured only while still zero and is reused afterwards.
            if (MyApplication.statusBarHeight == 0) {
                try {
                    MyApplication.statusBarHeight = MyApplication.getStatusBarHeight(DateViewrActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (MyApplication.navigationBarHeight == 0) {
                try {
                    MyApplication.navigationBarHeight = MyApplication.getNavigationBarHeight(DateViewrActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pushes the top bar down by the status bar height so that it sits below the status bar.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.barSize));
        params.setMargins(0, MyApplication.statusBarHeight, 0, 0);
        topBar.setLayoutParams(params);
        // Receives changedPaths when the user leaves, with a DateViewerCallback built on this
        // activity.
        mediaUpdater = new MediaScanQueue(this, new DateViewerCallback(this));

        ColumnCalculator.padAboveNavigationBar(this, findViewById(R.id.bottomBar));
        // Loaders 180 (images) and 189 (videos) start only with storage permission. Otherwise a
        // request with code 1200 is made, and onRequestPermissionsResult starts the loaders once
        // it is granted.
        if (hasStoragePermission()) {
            getLoaderManager().initLoader(180, null, this);
            getLoaderManager().initLoader(189, null, this);
        } else {

            try {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewPager.addOnPageChangeListener(new DateViewerPageListener(DateViewrActivity.this));


        videoIcon.setOnClickListener(new DateViewerPlayClickListener(DateViewrActivity.this));
        selectButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        findViewById(R.id.backButton).setOnClickListener(this);
    }

    /**
     * Built in a field initializer, so it exists before onCreate runs. The select button runs it,
     * and back presses remove its queued posts from handler.
     */
    public Runnable slideshowTask = new DateSlideshowTask(DateViewrActivity.this);


    @Override
    public void onClick(View v) {
        // Every case except back indexes mediaItems with the pager's current item, so it relies on
        // the list having been loaded.
        switch (v.getId()) {
            case R.id.deleteButton:
                File imageFile = new File(mediaItems.get(viewPager.getCurrentItem()).path);
                // Deletion is offered only for files under storageRoot; the dialog's confirm
                // listener handles the rest.
                if (imageFile.getAbsolutePath().startsWith(storageRoot.getAbsolutePath())) {
                    new TwoOptionDialog(new DateDeleteConfirmListener(DateViewrActivity.this)).show(getFragmentManager(), "");
                } else {
                    Toast.makeText(this, "can`t modify this file!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.selectButton:
                slideshowRunning = true;
                setFullScreen(true);
                // Runs the task once right away. Stopping the slideshow cancels any posts of it
                // still queued on handler.
                slideshowTask.run();
                break;
            case R.id.backButton:
                // A back press during a slideshow only stops it, restoring the bars and removing
                // any posted steps.
                if (slideshowRunning) {
                    slideshowRunning = false;
                    setFullScreen(false);
                    handler.removeCallbacks(slideshowTask);
                } else {
                    // With changed paths pending they go to mediaUpdater, and this branch neither
                    // sets a result nor finishes.
                    if (changedPaths != null && changedPaths.size() != 0) {
                        mediaUpdater.enqueueAll(changedPaths);
                    } else {
                        if (changed)
                            setResult(Activity.RESULT_OK);
                        else
                            setResult(Activity.RESULT_CANCELED);
                        // zoomLevel goes up by one on leaving, never past layoutMode.
                        if (MyApplication.zoomLevel < MyApplication.layoutMode)
                            MyApplication.zoomLevel++;
                        try {
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.shareButton:
                shareImage(mediaItems.get(viewPager.getCurrentItem()).path, mediaItems.get(viewPager.getCurrentItem()).uri);
                break;
            case R.id.moveButton:
                String destPath;
                // Videos and photos go to separate dot-prefixed folders under storageRoot, which
                // are created on first use.
                if (mediaItems.get(viewPager.getCurrentItem()).isVideo) {
                    destPath = ".com.minetia.gallery/.Videos/";
                } else {
                    destPath = ".com.minetia.gallery/.Photos/";
                }
                File destFile = new File(storageRoot, destPath);
                if (!destFile.exists()) {
                    destFile.mkdirs();
                    destFile.mkdir();
                }
                try {
                    File file = new File(mediaItems.get(viewPager.getCurrentItem()).path);
                    // Returns quietly if the source is gone, the folder could not be made, or the
                    // file lies outside storageRoot.
                    if (!file.exists() || !destFile.exists() || !file.getAbsolutePath().startsWith(storageRoot.getAbsolutePath())) {
                        return;
                    }
                    try {
                        File target = new File(destFile + "/" + file.getName());
                        // Counters are zeroed so numbering restarts at (0) for this file; a clash
                        // on b.mp4 yields b(0).mp4.
                        renameCount = 0;
                        renameIndex = 0;
                        target = findAvailableFile(target);
                        // A failed rename keeps the item where it is.
                        if (file.renameTo(target)) {
                            changed = true;
                            // Removing the item drops it from mediaItems too, and finishes the
                            // activity if it was the last one.
                            adapter.removeItem(viewPager.getCurrentItem());

                            // Both the new and the old path are recorded so that both are
                            // rescanned on leaving.
                            changedPaths.add(target.getAbsolutePath());
                            changedPaths.add(file.getAbsolutePath());
                        }
                    } catch (Exception ex) {
                        System.out.println(" ====>> " + ex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.moreButton:
                Context wrapper = new ContextThemeWrapper(this, R.style.PopupMenu);
                PopupMenu menu = new PopupMenu(wrapper, v);
                menu.inflate(R.menu.viewer_menu_dates);
                // Item 0 of the menu is hidden for videos.
                if (mediaItems.get(viewPager.getCurrentItem()).isVideo)
                    menu.getMenu().getItem(0).setVisible(false);
                menu.setOnMenuItemClickListener(new DateViewerMenuListener(DateViewrActivity.this));
                menu.show();
                break;
            case R.id.editButton:
                if (!mediaItems.get(viewPager.getCurrentItem()).isVideo) {
                    // Passes the file path, not the content uri, as "selectedImage".
                    startActivity(new Intent(getApplicationContext(), EditImageActivity.class).putExtra("selectedImage", mediaItems.get(viewPager.getCurrentItem()).path));
                } else {
                    Toast.makeText(this, "Only Photos Support.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Starts with an empty list on the first creation. Both loaders query the whole external
     * collection with every column, newest DATE_TAKEN first, and any other id gets null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (imageCursor == null && videoCursor == null)
            mediaItems = new ArrayList<MediaItem>();
        if (id == 180)
            return new CursorLoader(getApplicationContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        else if (id == 189)
            return new CursorLoader(getApplicationContext(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        else
            return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Stores the cursor under its loader id and rebuilds the list; unknown ids are ignored.
        switch (loader.getId()) {
            case 180:
                imageCursor = cursor;
                break;
            case 189:
                videoCursor = cursor;
                break;
            default:
                return;
        }
        loadMedia();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Only cancels loading; imageCursor and videoCursor keep the last cursors they received.
        if (loader.getId() == 180 || loader.getId() == 189)
            loader.cancelLoad();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loaders start only if the grant actually happened; a denial leaves the pager without an
        // adapter.
        if (requestCode == 1200) {
            if (hasStoragePermission()) {
                getLoaderManager().initLoader(180, null, this);
                getLoaderManager().initLoader(189, null, this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the same logic as the back button case in onClick, so the two must be changed
        // together.
        if (slideshowRunning) {
            slideshowRunning = false;
            setFullScreen(false);
            handler.removeCallbacks(slideshowTask);
        } else {
            if (changedPaths != null && changedPaths.size() != 0) {
                mediaUpdater.enqueueAll(changedPaths);
            } else {
                if (changed)
                    setResult(Activity.RESULT_OK);
                else
                    setResult(Activity.RESULT_CANCELED);
                if (MyApplication.zoomLevel < MyApplication.layoutMode)
                    MyApplication.zoomLevel++;
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Pages over the activity's mediaItems. Each position inflates one layout holding two image
     * views, and only one of them stays visible.
     */
    public class PhotoPagerAdapter extends PagerAdapter {
        public LayoutInflater inflater;
        public Context context;

        public PhotoPagerAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return mediaItems.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.date_viewer_item, view, false);
            // Videos show a still loaded by Glide in the plain ImageView, and tapping it goes to
            // DateViewerToggleListener.
            if (mediaItems.get(position).isVideo) {
                imageLayout.findViewById(R.id.viewerImage1).setVisibility(View.GONE);
                ImageView video = (ImageView) imageLayout.findViewById(R.id.viewerImage2);
                Glide.with(getApplicationContext()).load(mediaItems.get(position).uri).into(video);
                video.setOnClickListener(new DateViewerToggleListener(DateViewrActivity.this));
            } else {
                // Photos use the tiling view with EXIF rotation, zoom up to 4x and a minimum tile
                // density of 200 dpi.
                imageLayout.findViewById(R.id.viewerImage2).setVisibility(View.GONE);
                SubsamplingScaleImageView photoView = (SubsamplingScaleImageView) imageLayout.findViewById(R.id.viewerImage1);
                photoView.setImage(ImageSource.uri(mediaItems.get(position).uri));
                photoView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
                photoView.setMaxScale(4.0f);
                photoView.setMinimumTileDpi(200);
                photoView.setOnClickListener(new DateViewerTapListener(DateViewrActivity.this));
            }
            // The layout is both added to the container and returned as the page key, which
            // isViewFromObject matches by equality.
            view.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * Removes the item at position and keeps the pager on a valid neighbour. An empty list
         * sets the result and finishes the activity instead.
         */
        public void removeItem(int position) {
            mediaItems.remove(position);
            if (mediaItems.size() == 0) {
                setResult(changed ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                finish();
                return;
            }
            notifyDataSetChanged();
            // Re-setting the adapter rebuilds every page; notifyDataSetChanged alone keeps
            // existing pages, because getItemPosition is not overridden.
            viewPager.setAdapter(this);
            int pos = mediaItems.size();
            try {
                // If the removed item was the last one, the previous item is shown; otherwise the
                // same index, now the next item. With 5 items, removing position 4 leaves 4 and
                // shows 3, while removing position 2 shows position 2, the former item 3.
                if (pos == position)
                    viewPager.setCurrentItem(position - 1);
                else
                    viewPager.setCurrentItem(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                positionText.setText((viewPager.getCurrentItem() + 1) + "/" + mediaItems.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
