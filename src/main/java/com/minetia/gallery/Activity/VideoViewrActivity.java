/*
 * Shows the videos of one folder as swipeable pages. onCreate works out the folder name, folder
 * path and starting file from the launching intent, then a loader queries the media store and
 * onLoadFinished keeps the rows whose parent folder name matches, builds the pager adapter and
 * jumps to the starting video. The bar buttons, routed through onClick and helper listener
 * classes, move the current video into a hidden folder, delete it, share it, show its info, open a
 * menu or start a slideshow. Moved and copied files add their paths to changedPaths. On back, if
 * that list is non-empty, it is handed to restoreManager for rescanning instead of finishing at
 * once, and noChanges picks the result code.
 */
package com.minetia.gallery.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.gallery.listeners.VideoViewerCallback;
import app.gallery.listeners.VideoPageChangeListener;
import app.gallery.listeners.VideoPlayClickListener;
import app.gallery.listeners.VideoViewerScanDeleteListener;
import app.gallery.listeners.VideoViewerDeleteListener;
import app.gallery.listeners.VideoViewerMenuListener;
import app.gallery.listeners.VideoSlideshowTask;
import app.gallery.listeners.VideoViewerToggleListener;

import app.dialogs.TwoOptionDialog;
import app.dialogs.FileInfoDialog;

import app.media.MediaScanQueue;

import model.MediaItem;

import android.Manifest;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import util.ColumnCalculator;

public class VideoViewrActivity extends AppCompatActivity
    implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {
    /**
     * External storage root; a video is moved or deleted only when its absolute path starts with
     * this path.
     */
    public File storageRoot;
    public String directoryName;
    /**
     * Folder path used inside the LIKE pattern of the media query.
     */
    public String folderPath = "";
    /**
     * Path of the video to open first; it is compared ignoring case against each row's _data
     * column to set initialPosition.
     */
    public String initialPath = "";
    public int initialPosition = 0;
    public ViewPager viewPager;
    /**
     * Backing list of the pager. onCreateLoader and onLoadFinished replace it, and removeItem
     * shrinks it, so the adapter count always follows its current size.
     */
    public ArrayList<MediaItem> videoItems = new ArrayList<>();
    public ImageView slideshowButton;

    /**
     * onBackPressed removes any pending slideshowRunnable from this handler when the slideshow
     * stops.
     */
    public Handler handler = new Handler();

    /**
     * While true, the back press only stops the slideshow and restores the bars; it does not leave
     * the screen.
     */
    public boolean slideshowRunning = false;
    public TextView positionText;

    public ImageView leftOverlay;
    public ImageView rightOverlay;
    public LinearLayout extraPanel;
    public VideoPagerAdapter pagerAdapter;
    /**
     * Incremented on every makeUniqueFile call; reset to 0 before each move.
     */
    public int renameAttempts = 0;

    /**
     * Number put in the next "(n)" suffix; reset to 0 before each move, so numbering starts at
     * "(0)".
     */
    public int renameSuffix = 0;
    /**
     * Absolute paths touched by moves and copies, added in pairs (destination then source for a
     * move, source then target for a copy) and later passed to restoreManager for rescanning.
     */
    public ArrayList<String> changedPaths = new ArrayList<>();
    /**
     * Stays true until a rescan batch is enqueued; the back press then returns RESULT_OK instead
     * of RESULT_CANCELED.
     */
    public boolean noChanges = true;
    public MediaScanQueue restoreManager;
    public ImageView moveButton;
    public ImageView deleteButton;
    public ImageView shareButton;
    public ImageView menuButton;
    public ImageView startButton;
    public RelativeLayout topBar;
    public RelativeLayout bottomBar;
    /**
     * Run once directly when the slideshow starts.
     */
    public Runnable slideshowRunnable = new VideoSlideshowTask(this);

    @Override
    public void onClick(View view) {
        // Every case acts on the item at the pager's current index.
        switch (view.getId()) {
            case R.id.vault_btn: {
                // Moved videos go to a dot-prefixed folder under the storage root.
                File hiddenFolder = new File(storageRoot, ".com.minetia.gallery/.Videos/");
                if (!hiddenFolder.exists()) {
                    // If both directory calls fail, the exists check below ends the move.
                    hiddenFolder.mkdirs();
                    hiddenFolder.mkdir();
                }
                File videoFile;
                try {
                    // Reading the current item throws on an empty list; the catch then ends the
                    // move with nothing changed.
                    videoFile = new File(videoItems.get(viewPager.getCurrentItem()).path);
                    if (!videoFile.exists() || !hiddenFolder.exists()) {
                        return;
                    }
                    // Files outside the storage root are left where they are.
                    if (!videoFile.getAbsolutePath().startsWith(storageRoot.getAbsolutePath())) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    File hiddenFile = new File(hiddenFolder + "/" + videoFile.getName());
                    renameAttempts = 0;
                    renameSuffix = 0;
                    // Picks a free name in the hidden folder, e.g. "clip.mp4" becomes
                    // "clip(0).mp4" if "clip.mp4" is already there.
                    hiddenFile = makeUniqueFile(hiddenFile);
                    // A failed rename leaves the video in place and on its page.
                    if (!videoFile.renameTo(hiddenFile)) {
                        return;
                    }
                    // Both paths are recorded before the page is removed, so removing the last
                    // page still rescans them.
                    changedPaths.add(hiddenFile.getAbsolutePath());
                    changedPaths.add(videoFile.getAbsolutePath());
                    // removeItem either shows a neighbouring page or, when the list empties,
                    // finishes or starts the rescan.
                    pagerAdapter.removeItem(viewPager.getCurrentItem());
                } catch (Exception ignored) {
                }
                return;
            }
            case R.id.lock_btn:
                // Opens the info dialog for the current video's content URI.
                new FileInfoDialog(videoItems.get(viewPager.getCurrentItem()).uri).show(getFragmentManager(), "");
                return;
            case R.id.slideshow_btn:
                // The flag is set before the task runs. Passing true to setControlsVisible hides
                // the overlays and both bars for the slideshow.
                slideshowRunning = true;
                setControlsVisible(true);
                slideshowRunnable.run();
                return;
            case R.id.share_btn:
                shareImage(videoItems.get(viewPager.getCurrentItem()).path, videoItems.get(viewPager.getCurrentItem()).uri);
                return;
            case R.id.right_btn:
                // Deletion is offered only for files under the storage root; other files get a
                // toast instead.
                if (new File(videoItems.get(viewPager.getCurrentItem()).path).getAbsolutePath().startsWith(storageRoot.getAbsolutePath())) {
                    new TwoOptionDialog(new VideoViewerDeleteListener(this)).show(getFragmentManager(), "");
                    return;
                }
                Toast.makeText(this, "can`t modify this file!", Toast.LENGTH_SHORT).show();
                return;
            case R.id.option_btn:
                PopupMenu popupMenu = new PopupMenu(this, view);
                popupMenu.inflate(R.menu.menu_video_viewer);
                // The first entry of the menu resource is always hidden on this screen.
                popupMenu.getMenu().getItem(0).setVisible(false);
                popupMenu.setOnMenuItemClickListener(new VideoViewerMenuListener(this));
                popupMenu.show();
                return;
            case R.id.back_btn:
                // The back button goes through onBackPressed, so it also stops a slideshow or
                // starts the rescan.
                onBackPressed();
                return;
            default:

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content is laid out under the status bar; the top bar margin set below keeps the bar
        // clear of it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The night mode is picked from the setting and must be applied before super.onCreate.
        AppCompatDelegate.setDefaultNightMode(MyApplication.getInstance().isNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_viewer);
        storageRoot = Environment.getExternalStorageDirectory();
        try {
            // Extras given when the gallery opens this screen; any of them may be null.
            directoryName = getIntent().getStringExtra("directoryname");
            folderPath = getIntent().getStringExtra("listdata");
            initialPath = getIntent().getStringExtra("imagepath");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (directoryName == null) {
            Intent intent = getIntent();
            String imagePath = intent.getData().toString().replaceFirst("file://", "").replaceAll("%20", " ");
            File file = new File(imagePath);
            if (file.exists()) {
                directoryName = file.getParentFile().getName();
                folderPath = file.getParentFile().getAbsolutePath();
                initialPath = imagePath;
            } else {
                // If that path does not exist, the URI is resolved through
                // ColumnCalculator.getPath instead.
                File resolvedFile = new File(ColumnCalculator.getPath(this, intent.getData()));
                directoryName = resolvedFile.getParentFile().getName();
                folderPath = resolvedFile.getParentFile().getAbsolutePath();
                initialPath = resolvedFile.getAbsolutePath();
            }
        }
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        slideshowButton = (ImageView) findViewById(R.id.slideshow_btn);
        moveButton = (ImageView) findViewById(R.id.vault_btn);
        deleteButton = (ImageView) findViewById(R.id.right_btn);
        shareButton = (ImageView) findViewById(R.id.share_btn);
        menuButton = (ImageView) findViewById(R.id.option_btn);
        startButton = (ImageView) findViewById(R.id.start_btn);
        positionText = (TextView) findViewById(R.id.position);
        leftOverlay = (ImageView) findViewById(R.id.left_ad_img_pre);
        rightOverlay = (ImageView) findViewById(R.id.right_ad_img_pre);
        extraPanel = (LinearLayout) findViewById(R.id.extra_panel);
        findViewById(R.id.option_btn).setVisibility(View.VISIBLE);
        topBar = (RelativeLayout) findViewById(R.id.top_toolbar);
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_toolbar);
        extraPanel.setVisibility(View.GONE);
        restoreManager = new MediaScanQueue(this, new VideoViewerCallback(this));
        try {
            // The status bar height is cached application-wide and measured only while the cache
            // is still 0.
            if (MyApplication.statusBarHeight == 0) {
                MyApplication.statusBarHeight = MyApplication.getStatusBarHeight(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The top bar gets the toolbar height and a top margin equal to the status bar height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
                (int) getResources().getDimension(R.dimen.toolbar_height));
        layoutParams.setMargins(0,MyApplication.statusBarHeight,0,0);
        topBar.setLayoutParams(layoutParams);
        ColumnCalculator.padAboveNavigationBar(this, findViewById(R.id.bottom_toolbar));
        // Loader 213 starts now when permission is held; otherwise it starts from
        // onRequestPermissionsResult once request 1200 is granted.
        if (hasStoragePermission()) {
            getLoaderManager().initLoader(213, null, this);
        } else {
            try {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewPager.addOnPageChangeListener(new VideoPageChangeListener(this));
        startButton.setVisibility(View.GONE);
        ImageView imageView = (ImageView) findViewById(R.id.play_btn);
        imageView.setOnClickListener(new VideoPlayClickListener(this));


        slideshowButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        findViewById(R.id.lock_btn).setOnClickListener(this);

        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    public boolean hasStoragePermission() {
        // Before API 23 storage permission is granted at install. From API 23 on, the runtime
        // check must grant it.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    // Keeps adding a "(n)" suffix to the name until no file with that name exists.
    public final File makeUniqueFile(File paramFile) {
        // Counted on every call, including the recursive ones.
        renameAttempts = (1 + renameAttempts);
        String extension;
        // A name that does not exist yet is returned unchanged, which ends the recursion.
        if (paramFile.exists()) {

            extension = paramFile.getName().substring(paramFile.getName().lastIndexOf(".") + 1);
            String fileNameWithoutExtension = paramFile.getName();
            int dotIndex = paramFile.getName().lastIndexOf(".");
            if (dotIndex >= 0) {
                fileNameWithoutExtension = paramFile.getName().substring(0, dotIndex);
            }
            String str = "";
            // Since renameAttempts is at least 1 here, the loop always leaves str as "(" +
            // renameSuffix + ")", whatever the count.
            for (int counter = 0; counter < renameAttempts; counter++) {
                str = "(" + renameSuffix + ")";
            }
            renameSuffix = (1 + renameSuffix);
            paramFile = new File(paramFile.getParent() + "/" + fileNameWithoutExtension + str + "." + extension);
            // If the suffixed name is also taken, the suffix is stripped again so the next call
            // tries the base name with the next number. Trace with "clip.mp4" and "clip(0).mp4"
            // both taken: the first call tries "clip(0).mp4", reverts and recurses; the second
            // tries "clip(1).mp4", which is free; the third call returns it.
            if (paramFile.exists()) {
                String baseAbsolutePath = paramFile.getAbsolutePath().replace(str, "");
                paramFile = new File(baseAbsolutePath);
            }
            paramFile = makeUniqueFile(paramFile);
        }
        return paramFile;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The pattern is "%" + folderPath + "%", e.g. "%/sdcard/DCIM%". It also matches
        // subfolders, which onLoadFinished filters out by parent name.
        String[] selectionArgs = new String[1];
        StringBuilder videoPathQuery = new StringBuilder();
        videoPathQuery.append("%");
        videoPathQuery.append(folderPath);
        videoPathQuery.append("%");
        selectionArgs[0] = videoPathQuery.toString();
        videoItems = new ArrayList<>();
        // Rows come newest first by date taken, which fixes the page order.
        return new CursorLoader(getApplicationContext(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_data like ? ", selectionArgs, "datetaken DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        ArrayList<String> emptyFilePaths = new ArrayList<>();
        // An empty cursor still makes one pass through the loop; reading the first row fails
        // inside the inner catch, so the list stays empty. A null cursor is caught by the outer
        // catch.
        videoItems = new ArrayList<>();
        try {
            cursor.moveToFirst();
            int dataIndex = cursor.getColumnIndex("_data");
            int sizeIndex = cursor.getColumnIndex("_size");
            do {
                try {
                    String videoPath = cursor.getString(dataIndex);
                    File videoFile = new File(videoPath);
                    long videoSize = cursor.getLong(sizeIndex);
                    // Only the parent folder's name is compared, not its full path.
                    if (videoFile.getParentFile().getName().equals(directoryName)) {
                        if (videoSize != 0L) {
                            // The index the item is about to take, i.e. the list size before it is
                            // added.
                            if (videoPath.equalsIgnoreCase(initialPath)) {
                                initialPosition = videoItems.size();
                            }
                            try {
                                StringBuilder videoUriString = new StringBuilder();
                                // Content URI built as the media store's video URI plus "/" plus
                                // the row id; the pages and the share intent use it.
                                videoUriString.append(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                videoUriString.append("/");
                                videoUriString.append(cursor.getString(cursor.getColumnIndex("_id")));
                                Uri videoUri = Uri.parse(videoUriString.toString());
                                int height = cursor.getInt(cursor.getColumnIndex("height"));
                                int width = cursor.getInt(cursor.getColumnIndex("width"));
                                long dateModified = cursor.getLong(cursor.getColumnIndex("date_modified"));
                                videoItems.add(new MediaItem(videoUri, videoPath, true, Long.valueOf(dateModified), height, width));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Rows reporting size 0 are not shown. They are collected and handed
                            // to the media scanner with VideoViewerScanDeleteListener.
                            emptyFilePaths.add(videoFile.getAbsolutePath());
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

        // The adapter is built only after loading, so a refused permission leaves the pager
        // without one.
        pagerAdapter = new VideoPagerAdapter(getApplicationContext());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initialPosition);
        try {
            // Shown 1-based, e.g. "3/10" for index 2 of 10 items.
            positionText.setText(initialPosition + 1 + "/" + videoItems.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String[] filesToScan = emptyFilePaths.toArray(new String[emptyFilePaths.size()]);
            try {
                MediaScannerConnection.scanFile(getApplicationContext(), filesToScan, null, new VideoViewerScanDeleteListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refusal starts no load, so the pager stays empty.
        if ((requestCode == 1200) && (hasStoragePermission())) {
            getLoaderManager().initLoader(213, null, this);
        }
    }

    public final void copyFile(File source, File target) throws IOException {
        try {
            FileInputStream fis = new FileInputStream(source);
            FileOutputStream fos = new FileOutputStream(target);
            FileChannel inChannel = fis.getChannel();
            FileChannel outChannel = fos.getChannel();
            // Copies through one 64 KiB direct buffer: flip makes the bytes just read available
            // for writing, and clear readies the buffer for the next read.
            ByteBuffer buf = ByteBuffer.allocateDirect(65536);
            while(true) {
                int bytesRead = inChannel.read(buf);
                if (bytesRead == -1) {
                    break;
                }
                try {
                    buf.flip();
                    outChannel.write(buf);
                    buf.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed write ends the copy, records nothing and reaches the caller.
                    throw e;
                }
            }
            outChannel.close();
            inChannel.close();

            // Paths are recorded only after the whole copy succeeded and both channels are closed.
            changedPaths.add(source.getAbsolutePath());
            changedPaths.add(target.getAbsolutePath());
        } catch(Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public void shareImage(String path, Uri uri) {

        try {
            // A missing file shows a toast and sends nothing.
            if (!new File(path).exists()) {
                Toast.makeText(getApplicationContext(), "Cresh File", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // From API 24 on, the chooser target is also granted read access to the content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, "Set as:"));
                // Cleared only after the chooser has been started; a failure skips it.
                MyApplication.soundEnabled = false;
                return;
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            }
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("video/*");
            startActivity(Intent.createChooser(intent, "Set as:"));
            MyApplication.soundEnabled = false;
            return;
        } catch (Exception e) {
            try {
                e.printStackTrace();
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Offers the item to "attach data" handlers with an image type after the same existence check
     * as shareImage.
     */
    public void setImageAs(String path, Uri uri) {
        try {
            if (!new File(path).exists()) {
                Toast.makeText(getApplicationContext(), "Cresh File", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(uri, "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivity(Intent.createChooser(intent, "Set as:"));
                MyApplication.soundEnabled = false;
                return;
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            }
        }
        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(uri, "image/*");
            // Before API 24 the type is also given as a "mimeType" extra, and no read grant flag
            // is added.
            intent.putExtra("mimeType", "image/*");
            startActivity(Intent.createChooser(intent, "Set as:"));
            MyApplication.soundEnabled = false;
            return;
        } catch (Exception e) {
            try {
                e.printStackTrace();
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * true hides the side overlays and both bars, false shows them again.
     */
    public void setControlsVisible(boolean isVisible) {
        if (isVisible) {
            leftOverlay.setVisibility(View.GONE);
            rightOverlay.setVisibility(View.GONE);
            topBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        } else {
            leftOverlay.setVisibility(View.VISIBLE);
            rightOverlay.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);

        }

        try {
            // The decor flags go back to the layout flags onCreate sets at start while hidden, and
            // to none when shown.
            getWindow().getDecorView().setSystemUiVisibility(isVisible ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A running slideshow is stopped first: the flag is cleared, the bars come back and
        // pending slideshow steps are removed, while the screen stays open.
        if (slideshowRunning) {
            slideshowRunning = false;
            setControlsVisible(false);
            handler.removeCallbacks(slideshowRunnable);
        } else {
            // With nothing moved or copied, the screen finishes right away with the result chosen
            // by noChanges.
            if ((changedPaths == null) || (changedPaths.size() == 0)) {
                if (noChanges) {
                    setResult(RESULT_CANCELED);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
                return;
            }
            // Moved or copied files are handed over for rescanning before leaving.
            restoreManager.enqueueAll(changedPaths);
            // This path does not call finish itself.
            noChanges = false;
        }
    }

    /**
     * Inner adapter reading the activity's videoItems directly, so every list change must be
     * followed by notifyDataSetChanged.
     */
    public class VideoPagerAdapter extends PagerAdapter {
        public final VideoViewrActivity activity = VideoViewrActivity.this;
        public Context context;
        public LayoutInflater inflater;

        public VideoPagerAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return videoItems.size();
        }

        public void removeItem(int itemPosition) {
            videoItems.remove(itemPosition);
            // Removing the last item finishes at once if nothing needs rescanning; otherwise the
            // rescan is enqueued and the screen stays open.
            if (videoItems.size() == 0
                    && (changedPaths == null || changedPaths.size() == 0)) {
                finish();
                return;
            } else if (videoItems.size() == 0) {
                restoreManager.enqueueAll(changedPaths);
                noChanges = false;
            }
            notifyDataSetChanged();
            // Setting the adapter again rebuilds the existing pages, which notifyDataSetChanged
            // alone does not do while getItemPosition keeps its default.
            viewPager.setAdapter(this);
            viewPager.setCurrentItem(itemPosition);
            int size = videoItems.size();
            try {
                // When the removed item was the last one, the previous page is shown. Example:
                // with 3 items, removing index 2 leaves size 2, so page 1 is shown and the text
                // reads "2/2".
                if (size == itemPosition) {
                    viewPager.setCurrentItem(itemPosition - 1);
                } else {
                    viewPager.setCurrentItem(itemPosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                positionText.setText(viewPager.getCurrentItem() + 1 + "/" + videoItems.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated anew with its progress indicator hidden.
            View view = inflater.inflate(R.layout.activity_videoplayer, container, false);
            view.findViewById(R.id.play_progress).setVisibility(View.GONE);
            ImageView imageView = (ImageView) view.findViewById(R.id.imgDisplay);
            // Glide loads a still image from the video's content URI.
            Glide.with(getApplicationContext()).load(videoItems.get(position).uri).into(imageView);
            // Tapping the image runs VideoViewerToggleListener.
            imageView.setOnClickListener(new VideoViewerToggleListener(this));
            container.addView(view);
            return view;
        }
    }
}
