/*
 * Shows the device's image folders as a grid of albums and lets the user search, delete, rename
 * and navigate between media screens. onCreate finds the views, wires the listeners and calls
 * loadAppConfig, which fills MyApplication.adHelper and other static settings from a cached JSON
 * string or starts a Firebase read. Once storage access is granted, onResume starts loader 111
 * over MediaStore images, and onLoadFinished passes the cursor to a PhotoScanTask on the UI
 * thread. allAlbums holds every album and filteredAlbums holds the subset AlbumAdapter shows,
 * rebuilt by filter. The folder-move and image-delete tasks work off the UI thread and post a
 * refresh runnable one second after they finish.
 */
package com.minetia.gallery.Activity;

import app.gallery.listeners.ChangeFlagListener;
import app.gallery.listeners.FileActionClickListener;
import app.gallery.listeners.LogoSaver;
import listeners.PermissionSnackbarListener;
import app.gallery.listeners.PhotoItemClickListener;
import app.gallery.listeners.PhotoLongClickListener;
import app.gallery.listeners.PhotoRefreshRunnable;
import app.gallery.listeners.PhotoScanTask;
import app.gallery.listeners.PhotosFolderUpdateRunnable;
import app.gallery.listeners.PhotosMenuClickListener;
import app.gallery.listeners.PhotosMoreClickListener;
import app.gallery.listeners.PhotosScanListener;
import listeners.PhotosSearchWatcher;
import app.gallery.listeners.PhotosUpdateRunnable;
import app.gallery.listeners.RemoteConfigFetchListener;
import app.gallery.listeners.SettingsOpenClickListener;
import app.gallery.listeners.UpdateDialogCallback;
import app.gallery.listeners.UpdateDialogListener;
import app.gallery.listeners.WhatsappOpenClickListener;

import app.dialogs.CreateFolderDialog;
import app.dialogs.PlaylistOptionsDialog;
import app.dialogs.RateDialogFragment;

import app.media.AdManager;
import app.media.MediaScanQueue;
import app.media.SpacingItemDecoration;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.minetia.gallery.Extera.AppOpenManager;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.Online.Activity.CategoriesListActivity;
import com.minetia.gallery.R;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import model.AlbumItem;
import util.ColumnCalculator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own loader callback for the image cursor, its own bottom-navigation listener, and
 * the click handler for the four header views registered in onCreate.
 */
public class PhotosActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Full album list that filter reads from; filter never changes it, only copies from it.
     */
    public ArrayList<AlbumItem> allAlbums = new ArrayList<>();
    /**
     * List that AlbumAdapter binds and counts, so getItemCount and onBindViewHolder both depend on
     * it; filter clears and refills it from allAlbums.
     */
    public ArrayList<AlbumItem> filteredAlbums = new ArrayList<>();
    /**
     * Created in onCreate; onBackPressed reads its deleteMode, so it must exist before the first
     * back press.
     */
    public AlbumAdapter adapter;
    public BottomNavigationView bottomNavigation;
    /**
     * Activity-private preferences from getPreferences; onBackPressed reads the "rate_dialog" flag
     * from it.
     */
    public SharedPreferences preferences;
    public ImageView searchButton, settingsIcon, settingsButton, savedFolderButton;
    public EditText searchBox;
    public RecyclerView recyclerView;
    /**
     * External storage directory set in onCreate; both background tasks only change files whose
     * paths contain or start with it.
     */
    public File storageRoot;
    public ImageView cancelButton;
    public TextView titleText;
    public RelativeLayout moreAppsLayout;
    public TextView emptyText;
    /**
     * Built once in onCreate and reused by onNavigationItemSelected on every tab change.
     */
    public Intent videosIntent, audioIntent, dateIntent, categoriesIntent;
    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBarLayout;
    public LottieAnimationView musicAnimation;
    /**
     * Created in onCreate with a PhotosScanListener bound to this activity.
     */
    public MediaScanQueue scanQueue;
    /**
     * Counters that getUniqueFile carries across calls; this file never resets them, so suffix
     * numbers keep climbing over the activity's lifetime.
     */
    public int renameCount = 0, suffixIndex = 0;
    /** Set once onResume has asked for storage, so a denial is not asked again on every resume. */
    public boolean permissionAsked = false;

    /**
     * Static entry point that delegates to the instance method, for code that holds only a
     * reference to the activity.
     */
    public static File getUniqueFileFor(PhotosActivity activity, File file) {
        return activity.getUniqueFile(file);
    }

    /**
     * Below API 23 storage permission is granted at install.
     */
    public boolean hasStoragePermission() {
        // On API 23 and up this is true only while WRITE_EXTERNAL_STORAGE is granted; onResume and
        // onRequestPermissionsResult both start loader 111 only when it holds.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the file unchanged when nothing exists at its path; otherwise inserts "(n)" before
     * the extension and recurses until a free path is found. Example with suffixIndex 0: photo.jpg
     * exists, so photo(0).jpg is tried; if that also exists, its "(0)" is stripped and the next
     * pass tries photo(1).jpg. Every call, including the final one that finds a free path,
     * increments renameCount.
     */
    public final File getUniqueFile(File file) {
        renameCount++;
        if (file.exists()) {
            String suffix = "";
            // A folder name has no extension, so no "." is added back for it.
            String extension = file.getName().lastIndexOf(".") >= 0 ? "." + file.getName().substring(file.getName().lastIndexOf(".") + 1) : "";
            // Base name is everything before the last dot, so "archive.tar.gz" gives base
            // "archive.tar" and extension ".gz".
            String baseName = file.getName();
            int lastIndexOf = file.getName().lastIndexOf(".");
            if (lastIndexOf >= 0) {
                baseName = file.getName().substring(0, lastIndexOf);
            }
            // renameCount is at least 1 here because it was just incremented, so the loop runs at
            // least once; each pass assigns the same string, leaving suffix as "(" + suffixIndex +
            // ")".
            for (int i = 0; i < renameCount; i++) {
                suffix = "(" + suffixIndex + ")";
            }
            // Advances on every collision, so the next attempt uses the next number.
            suffixIndex = suffixIndex + 1;

            File candidate = new File(file.getParent() + "/" + baseName + suffix + extension);
            // Removing the suffix again keeps suffixes from piling up, so the next pass builds
            // photo(1).jpg rather than photo(0)(1).jpg.
            if (candidate.exists()) {
                candidate = new File(candidate.getAbsolutePath().replace(suffix, ""));
            }
            // Recursion ends only at a path where nothing exists, and that path is the one
            // returned.
            return getUniqueFile(candidate);
        }
        return file;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The cursor and the activity are handed to PhotoScanTask, which runs through
        // runOnUiThread.
        runOnUiThread(new PhotoScanTask(this, cursor));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Cancels any load still in progress when the loader is reset.
        loader.cancelLoad();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // The id and bundle are ignored, so every loader id gets the same query.
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Null projection, selection and arguments ask for every column of every external image,
        // ordered with the newest date taken first.
        return new CursorLoader(this.getApplicationContext(), contentUri, null, null, null, "datetaken DESC");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.SavedFolderID:
                try {
                    // Opens the folder dialog with a LogoSaver callback; any exception from
                    // showing it is printed and the click is ignored.
                    new CreateFolderDialog(new LogoSaver(this)).show(getFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.ImageSearch:
                // Enters search mode: the settings icon is swapped for the cancel button, and
                // disableAppBarScroll stops the app bar from collapsing while the user types.
                settingsIcon.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                disableAppBarScroll();
                return;
            case R.id.ImageCancel:
                // Reverses the ImageSearch case: the query is cleared, the settings icon comes
                // back and the app bar scrolls again.
                searchBox.setText("");
                cancelButton.setVisibility(View.GONE);
                settingsIcon.setVisibility(View.VISIBLE);
                enableAppBarScroll();
                return;
            case R.id.SettingsActivityID:
                startActivity(new Intent(getApplicationContext(),SettingsActivity.class));
                return;
        }
    }

    /**
     * Acts on adHelper.status. Status 1 always opens Notification1Activity with
     * getNotificationType false and closes this screen. Status 2 does the same with true, but only
     * when adHelper.version is above 14. Status 3 shows a non-cancelable dialog under the same
     * version rule. Any other status does nothing. Example: status 2 with version 15 opens the
     * notice; with version 14 the method returns quietly.
     */
    public void startUpdate() {
        try {
            if (MyApplication.adHelper.status == 1) {
                startActivity(new Intent(this, Notification1Activity.class)
                        .putExtra("description", MyApplication.adHelper.message)
                        .putExtra("getNotificationType", false)
                        .putExtra("url", MyApplication.adHelper.url));
                finish();
                return;
            }
            if (MyApplication.adHelper.status == 2) {

                if (14 >= MyApplication.adHelper.version) return;

                startActivity(new Intent(this, Notification1Activity.class)
                        .putExtra("description", MyApplication.adHelper.message)
                        .putExtra("getNotificationType", true)
                        .putExtra("url", MyApplication.adHelper.url));
                finish();
                return;
            }
            if (MyApplication.adHelper.status == 3) {
                if (14 >= MyApplication.adHelper.version) return;
                // "show" defaults to true and "version" defaults to 0 when nothing has been stored
                // yet.
                SharedPreferences sharedPreferences = getSharedPreferences("update_dialog", Context.MODE_PRIVATE);
                boolean show = sharedPreferences.getBoolean("show", true);
                int version = sharedPreferences.getInt("version", 0);
                // A stored version that differs from the remote one, for example 0 against 16,
                // gets the UpdateDialogListener dialog; a matching version shows the
                // UpdateDialogCallback dialog only while "show" is still true.
                if (version != MyApplication.adHelper.version) {
                    PlaylistOptionsDialog dialog = new PlaylistOptionsDialog(new UpdateDialogListener(this));
                    dialog.setCancelable(false);
                    Bundle bundle = new Bundle();
                    bundle.putString("message", MyApplication.adHelper.message);
                    dialog.setArguments(bundle);
                    dialog.show(getFragmentManager(), "");
                } else if (show) {
                    PlaylistOptionsDialog dialog = new PlaylistOptionsDialog(new UpdateDialogCallback(this));
                    dialog.setCancelable(false);
                    Bundle bundle = new Bundle();
                    bundle.putString("message", MyApplication.adHelper.message);
                    dialog.setArguments(bundle);
                    dialog.show(getFragmentManager(), "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * StoreData in the CatchPreferance file holds a cached JSON object. When it is empty, the
     * update_SB node is read once through RemoteConfigFetchListener. Otherwise the cache is
     * applied right away, and the ChangeFLAG node is then read through ChangeFlagListener.
     */
    public void loadAppConfig() {
        // The cache is read and the remote fetch started only while adHelper.status is still 0.
        // Otherwise only the more-apps layout may be revealed.
        if (MyApplication.adHelper.status == 0) {
            SharedPreferences sp = getSharedPreferences("CatchPreferance", Context.MODE_PRIVATE);
            String storeData = sp.getString("StoreData", "");
            DatabaseReference config;
            ValueEventListener listener;
            // A missing or empty cache sends the first run to the remote read.
            if (storeData == null || storeData.equalsIgnoreCase("")) {
                config = FirebaseDatabase.getInstance().getReference("update_SB");
                listener = new RemoteConfigFetchListener(this, sp, this);
            } else {
                try {
                    // Every key is read before any field is assigned, so if one key is missing,
                    // getString or getLong throws and the catch below skips all assignments,
                    // leaving adHelper and the static fields as they were.
                    JSONObject jObject = new JSONObject(storeData);
                    String GoogAppBanner = jObject.getString("GoogAppBanner");
                    String GoogAppFull = jObject.getString("GoogAppFull");
                    String googAppId = jObject.getString("GoogAppId");
                    String GoogAppNative = jObject.getString("GoogAppNative");
                    String GoogleAppOpen = jObject.getString("GoogleAppOpen");
                    boolean GoogleFLAG = jObject.getBoolean("GoogleFLAG");
                    boolean GoogleAppOpneFlag = jObject.getBoolean("GoogleAppOpneFlag");
                    long GoogleFullCount = jObject.getLong("GoogleFullCount");
                    long GoogleFullCountUnder = jObject.getLong("GoogleFullCountUnder");
                    long album_under = jObject.getLong("album_under");
                    long appBCount = jObject.getLong("appBCount");
                    long bCount = jObject.getLong("bCount");
                    boolean checkMoreApp = jObject.getBoolean("checkMoreApp");
                    long dCount = jObject.getLong("dCount");
                    long fCount = jObject.getLong("fCount");
                    String message = jObject.getString("message");
                    String moreAppLink = jObject.getString("moreAppLink");
                    String moreAppicon = jObject.getString("moreAppicon");
                    long status = jObject.getLong("status");
                    String url = jObject.getString("url");
                    long version_code = jObject.getLong("version_code");
                    long whCount = jObject.getLong("whCount");
                    long wpCount = jObject.getLong("wpCount");
                    System.out.println("OFFLINE DATA  =======>>>>> " + GoogAppBanner);
                    // The long status and version_code are narrowed with int casts; startUpdate
                    // later compares these against 14 and the stored dialog version.
                    MyApplication.adHelper.message = message;
                    MyApplication.adHelper.status = (int) status;
                    MyApplication.adHelper.url = url;
                    MyApplication.adHelper.version = (int) version_code;
                    try {
                        // With GoogleFLAG true, ads are initialized and all four unit ids are
                        // stored. With it false, only appOpenAdUnitId is cleared, and the other
                        // ids keep whatever values they already had.
                        if (GoogleFLAG) {
                            try {
                                MobileAds.initialize(this, googAppId, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                MyApplication.bannerAdUnitId = GoogAppBanner;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                MyApplication.interstitialAdUnitId = GoogAppFull;
                                // Runs only after interstitialAdUnitId has been assigned on the
                                // line above.
                                AdManager.loadInterstitial(this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                MyApplication.nativeAdUnitId = GoogAppNative;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                MyApplication.appOpenAdUnitId = GoogleAppOpen;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {

                            try {
                                MyApplication.appOpenAdUnitId = "";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // GoogleAppOpneFlag is stored in shuffleEnabled; when true, an
                        // AppOpenManager is constructed for the application instance, and this
                        // method keeps no reference to it.
                        MyApplication.shuffleEnabled = GoogleAppOpneFlag;
                        if (MyApplication.shuffleEnabled) {
                            try {
                                new AppOpenManager(MyApplication.getInstance());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The JSON keys land in static fields with different names: checkMoreApp
                        // goes to premiumUnlocked, moreAppLink to cachedSearchQuery, and
                        // moreAppicon to selectedAlbum.
                        MyApplication.premiumUnlocked = checkMoreApp;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        MyApplication.cachedSearchQuery = moreAppLink;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        MyApplication.selectedAlbum = moreAppicon;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // moreAppsLayout is already set because onCreate finds it before calling
                        // loadAppConfig; without that order this would throw and only print the
                        // exception.
                        if (MyApplication.premiumUnlocked) {
                            Animation animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
                            moreAppsLayout.startAnimation(animZoomIn);
                            moreAppsLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Each count below is narrowed from long with an int cast, which keeps
                        // only the low 32 bits, so a value outside int range would wrap.
                        MyApplication.sortMode = (int) fCount;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        MyApplication.layoutMode = (int) bCount;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        MyApplication.thumbnailSize = (int) wpCount;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        MyApplication.spanCount = (int) whCount;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // appBCount becomes dateFormat, the limit onBackPressed compares its
                        // stored counter against.
                        MyApplication.dateFormat = (int) appBCount;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        MyApplication.themeIndex = (int) dCount;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        MyApplication.animationStyle = (int) album_under;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // slideshowSpeed is one more than album_under, so a cached 3 gives 4.
                        MyApplication.slideshowSpeed = (int) ((int) album_under + 1L);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Runs after adHelper is filled from the cache, so the update check sees
                        // the cached status, url and version_code.
                        startUpdate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached whether parsing succeeded or not, so the ChangeFLAG read starts even
                // when the cache is unreadable.
                config = FirebaseDatabase.getInstance().getReference("ChangeFLAG");
                listener = new ChangeFlagListener(this, sp);
            }
            // A single-value listener fires once with the node's current data and is not kept
            // registered.
            config.addListenerForSingleValueEvent(listener);
        } else {
            try {
                // A nonzero status means the configuration was already applied earlier in the
                // process, so only the more-apps layout is revealed.
                if (MyApplication.premiumUnlocked) {
                    Animation animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
                    moreAppsLayout.startAnimation(animZoomIn);
                    moreAppsLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class MoveFilesTask extends AsyncTask {
        public final PhotosActivity activity = PhotosActivity.this;
        /**
         * Becomes true only after both the copy and the delete succeed.
         */
        Boolean isDelete = false;
        public String sourcePath, targetName;
        /**
         * Filled depth-first by collectPaths, with children before their folder; cleared in
         * onPreExecute so a reused instance starts empty.
         */
        public List<String> paths = new ArrayList<>();
        public File sourceFile;
        public List<String> filePaths = new ArrayList<>();

        public MoveFilesTask(Context context, String sourcePath, File sourceFile, String targetName) {
            this.sourcePath = sourcePath;
            this.sourceFile = sourceFile;
            this.targetName = targetName;
        }

        /**
         * Post-order walk: for folder a containing file b, it adds a/b and then a. listFiles can
         * return null on an I/O error; the resulting exception is swallowed by the caller, leaving
         * paths partly filled.
         */
        public void collectPaths(File files) {

            if (files.isDirectory()) {
                for (File file : files.listFiles()) {
                    collectPaths(file);
                }
            }
            paths.add(files.getAbsolutePath());
        }

        public void onPreExecute() {
            super.onPreExecute();
            paths.clear();
        }

        public Object doInBackground(Object[] objArr) {

            File sp = new File(sourcePath);
            // Everything before the last "/" of sourcePath, for example
            // /storage/emulated/0/DCIM/Trip gives /storage/emulated/0/DCIM, so the target becomes
            // a sibling of the source.
            String str_parent = sp.getAbsolutePath().substring(0, sp.getAbsolutePath().lastIndexOf("/"));
            File targetFile = new File(targetName);

            try {
                if (sourceFile.isDirectory()) {
                    collectPaths(sourceFile);
                }
            } catch (Exception e) {
            }

            // Only folders whose absolute path contains the storage root's path are moved; for any
            // other folder, the task just schedules the refresh.
            if (sourceFile.getAbsolutePath().contains(storageRoot.getAbsolutePath())) {
                try {
                    // With the example above and targetName "Holiday", the copy goes to
                    // /storage/emulated/0/DCIM/Holiday.
                    FileUtils.copyDirectory(sourceFile, new File(str_parent, targetName));
                } catch (IOException e) {
                    e.printStackTrace();
                    // The pictures stay where they are when the copy fails.
                    return null;
                }
                try {
                    // The copy finishes before this delete, so a failed delete leaves both folders
                    // in place with isDelete still false.
                    FileUtils.deleteDirectory(sourceFile);
                    isDelete = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        public void onPostExecute(Object strObj) {
            super.onPostExecute(strObj);

            // Runs on the main thread, so this Handler posts to the main looper, and the folder
            // refresh follows one second later.
            new Handler().postDelayed(new PhotosFolderUpdateRunnable(this), 1000);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reselects the photos tab every time the screen returns.
            bottomNavigation.setSelectedItemId(R.id.navigation_photos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hasStoragePermission()) {
            // initLoader reuses an existing loader with id 111 and redelivers its data, so
            // repeated resumes do not re-query.
            getLoaderManager().initLoader(111, null, this);
        } else if (!permissionAsked) {
            // Set before the request so that, after a denial, later resumes skip the prompt; the
            // result comes back under request code 1100.
            permissionAsked = true;
            try {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (cancelButton.getVisibility() == View.VISIBLE) {
            searchBox.setText("");
            cancelButton.setVisibility(View.GONE);
            settingsIcon.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            enableAppBarScroll();
            return;
        } else if (adapter.deleteMode) {
            // notifyDataSetChanged rebinds every row, so all delete icons hide at once.
            adapter.deleteMode = false;
            adapter.notifyDataSetChanged();
        } else if (!searchBox.getText().toString().equalsIgnoreCase("")) {
            searchBox.setText("");
        } else {
            // The stored counter only rises while below dateFormat. Example: counter 2 and
            // dateFormat 3 store 3 and offer the rate dialog. At counter 3, lockEnabled decides
            // whether the screen simply finishes.
            MyApplication.viewStyle = MyApplication.getAppScreenCount(this);
            if (MyApplication.viewStyle < MyApplication.dateFormat) {
                MyApplication.setAppScreenCount(this, MyApplication.viewStyle + 1);
                try {
                    // Until "rate_dialog" is true, back shows the rate dialog instead of leaving;
                    // once it is true, back closes the screen normally.
                    if(!preferences.getBoolean("rate_dialog",false)) {
                        try {
                            new RateDialogFragment().show(getFragmentManager(), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else
                        super.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (MyApplication.lockEnabled) {
                finish();
                return;
            } else {
                try {
                    if(!preferences.getBoolean("rate_dialog",false)) {
                        try {
                            new RateDialogFragment().show(getFragmentManager(), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    else
                        super.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void enableAppBarScroll() {
        // Scroll, enter-always and snap let the toolbar scroll away, come back on any upward
        // scroll, and settle fully open or closed.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        collapsingToolbar.setLayoutParams(params);
        CoordinatorLayout.LayoutParams contentLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // A fresh AppBarLayout.Behavior restores the coordinated scrolling between the app bar and
        // the list.
        contentLayoutParams.setBehavior(new AppBarLayout.Behavior());
        appBarLayout.setLayoutParams(contentLayoutParams);
    }

    public void disableAppBarScroll() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        // Without SCROLL_FLAG_SCROLL, the other scroll flags have no effect, so the app bar stays
        // fixed while searching.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
        collapsingToolbar.setLayoutParams(params);
        CoordinatorLayout.LayoutParams contentLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        appBarLayout.setLayoutParams(contentLayoutParams);
    }

    @SuppressLint("StaticFieldLeak")
    public class DeleteImagesTask extends AsyncTask {
        public final PhotosActivity activity = PhotosActivity.this;
        public String folderPath;
        /**
         * Holds only the paths whose delete succeeded; the refresh runnable receives this task.
         */
        public ArrayList<String> deletedPaths = new ArrayList<>();

        public DeleteImagesTask(String path) {
            folderPath = path;
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public Object doInBackground(Object[] objArr) {

            try {
                ArrayList<String> arrayList = new ArrayList<>();
                File file = null;
                try {
                    file = new File(this.folderPath);
                    // listFiles returns null when folderPath is not a readable directory; the
                    // exception that follows is caught below, the list stays empty and nothing is
                    // deleted.
                    File[] listFiles = file.listFiles();
                    for (File entry : listFiles) {
                        // Matching uses the lowercased path, so "IMG_1.JPG" counts as ".jpg" while
                        // "clip.mp4" or "a.webp" is skipped.
                        if (entry.getAbsolutePath().toLowerCase().endsWith(".png")) {
                            arrayList.add(entry.getAbsolutePath());
                        } else if (entry.getAbsolutePath().toLowerCase().endsWith(".jpeg")) {
                            arrayList.add(entry.getAbsolutePath());
                        } else if (entry.getAbsolutePath().toLowerCase().endsWith(".jpg")) {
                            arrayList.add(entry.getAbsolutePath());
                        } else if (entry.getAbsolutePath().toLowerCase().endsWith(".gif")) {
                            arrayList.add(entry.getAbsolutePath());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int i = 0;
                while (i < arrayList.size()) {
                    file = new File(arrayList.get(i));
                    // The && short-circuits, so a file outside the storage root is never passed to
                    // delete.
                    if (arrayList.get(i).startsWith(storageRoot.getAbsolutePath()) && file.delete()) {
                        this.deletedPaths.add(file.getAbsolutePath());
                    }
                    i++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Object strObj) {
            super.onPostExecute(strObj);
            new Handler().postDelayed(new PhotosUpdateRunnable(this), 1000);
        }

    }

    /**
     * Binds filteredAlbums to row_photos views; deleteMode turns the delete icon on for every row
     * at once.
     */
    public class AlbumAdapter extends RecyclerView.Adapter {
        public final PhotosActivity activity = PhotosActivity.this;
        public boolean deleteMode = false;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_photos, parent, false);
            return new PhotoViewHolder(itemView);
        }

        /**
         * Case-insensitive substring match on each album's name field, using the default locale on
         * both sides. For example, "cam" keeps "Camera" and "MyCam". An empty query restores every
         * album, and an empty result shows emptyText.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            filteredAlbums.clear();
            if (charText.length() == 0) {
                filteredAlbums.addAll(allAlbums);
            } else {
                for (int i = 0; i < allAlbums.size(); i++) {
                    if (allAlbums.get(i).name.toLowerCase(Locale.getDefault()).contains(charText)) {
                        filteredAlbums.add(allAlbums.get(i));
                    }
                }
            }
            if (filteredAlbums.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }

            // The list changes immediately, and the adapter is told through PhotoRefreshRunnable
            // on the UI thread.
            runOnUiThread(new PhotoRefreshRunnable(this));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final PhotoViewHolder myHolder = (PhotoViewHolder) holder;
            // Glide is given the application context, so these loads follow the application's
            // lifecycle, not the activity's.
            Glide.with(getApplicationContext()).load(filteredAlbums.get(position).getThumbnail()).into(myHolder.thumbnail);
            final File file = new File(filteredAlbums.get(position).path);
            // The title is the last segment of the album's path, not its name field, so what is
            // shown and what filter matches can differ.
            myHolder.nameText.setText(file.getName());
            // A count of 12 shows as "12 Photos".
            myHolder.countText.setText("" + filteredAlbums.get(position).count + " Photos");
            myHolder.badgeIcon.setVisibility(View.GONE);
            if (deleteMode) {
                myHolder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                myHolder.deleteIcon.setVisibility(View.GONE);
            }
            // New listeners are created on every bind; PhotoItemClickListener captures the
            // position at bind time.
            myHolder.deleteIcon.setOnClickListener(new FileActionClickListener(this, file));
            myHolder.itemView.setOnClickListener(new PhotoItemClickListener(this, position));
            myHolder.itemView.setOnLongClickListener(new PhotoLongClickListener(this, myHolder));
        }

        @Override
        public int getItemCount() {
            return filteredAlbums.size();
        }

        /**
         * Looks up the five row views once per inflated row so that binding does not search the
         * layout again.
         */
        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            public ImageView deleteIcon, badgeIcon;
            public TextView nameText, countText;
            public ImageView thumbnail;

            public PhotoViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.ThumbnailImageID);
                badgeIcon = itemView.findViewById(R.id.ASDSTudioAvInID);
                nameText = itemView.findViewById(R.id.foldernameID);
                countText = itemView.findViewById(R.id.photocountID);
                deleteIcon = itemView.findViewById(R.id.RemoveFoldersID);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the views inflated below use the chosen night mode.
        AppCompatDelegate.setDefaultNightMode(MyApplication.getInstance().isNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);

        storageRoot = Environment.getExternalStorageDirectory();
        MyApplication.launchCounter = MyApplication.getGridCount(this);
        MyApplication.mainGridSpan = MyApplication.getMainGridCount(this);
        recyclerView = findViewById(R.id.GridViewID);
        // The column count comes from the mainGridSpan value loaded just above.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), MyApplication.mainGridSpan));
        recyclerView.addItemDecoration(new SpacingItemDecoration(6));
        adapter = new AlbumAdapter();
        recyclerView.setAdapter(adapter);
        emptyText = findViewById(R.id.textviewTempID);
        collapsingToolbar = findViewById(R.id.CollapsingToolbarID);
        appBarLayout = findViewById(R.id.appBarId);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        // Selecting the tab before the listener is attached at 758 means this initial selection
        // does not call onNavigationItemSelected.
        bottomNavigation.setSelectedItemId(R.id.navigation_photos);
        titleText = findViewById(R.id.ASDSTudioTAvInID);
        titleText.setText("Gallery");
        moreAppsLayout = findViewById(R.id.more_premium_layout);
        // getPreferences uses a file private to this activity, separate from the named preference
        // files elsewhere in this class.
        preferences = getPreferences(MODE_PRIVATE);
        searchButton = findViewById(R.id.ImageSearch);
        settingsIcon = findViewById(R.id.ImageSettings);
        settingsButton = findViewById(R.id.SettingsActivityID);
        savedFolderButton = findViewById(R.id.SavedFolderID);
        cancelButton = findViewById(R.id.ImageCancel);
        searchBox = findViewById(R.id.searchBoxID);
        musicAnimation = findViewById(R.id.music);
        videosIntent = new Intent(getApplicationContext(), VideosActivity.class);
        audioIntent = new Intent(getApplicationContext(), AudioActivity.class);
        dateIntent = new Intent(getApplicationContext(), DateActivity.class);
        categoriesIntent = new Intent(getApplicationContext(), CategoriesListActivity.class);
        findViewById(R.id.menu_settings).setOnClickListener(new SettingsOpenClickListener(this));
        musicAnimation.setOnClickListener(new WhatsappOpenClickListener(this));
        findViewById(R.id.menu_sort).setOnClickListener(new PhotosMenuClickListener(this));
        scanQueue = new MediaScanQueue(this, new PhotosScanListener( this));
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        savedFolderButton.setOnClickListener(this);
        searchBox.addTextChangedListener(new PhotosSearchWatcher(this));
        // The categories tab is removed when ColumnCalculator.isNetworkAvailable is false.
        if (!ColumnCalculator.isNetworkAvailable(this)) {
            bottomNavigation.getMenu().removeItem(R.id.navigation_categories);
        }
        // Called after moreAppsLayout is found, because the cached-config path may animate it
        // right away.
        loadAppConfig();
        moreAppsLayout.setOnClickListener(new PhotosMoreClickListener(this));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.navigation_dashboard:
                MyApplication.setAppScreenOpenCount(this, 2);
                overridePendingTransition(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim);
                startActivity(videosIntent);
                finish();
                return true;
            case R.id.navigation_notifications:
                MyApplication.setAppScreenOpenCount(this, 0);
                overridePendingTransition(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim);
                startActivity(dateIntent);
                finish();
                return true;
            case R.id.navigation_music:
                overridePendingTransition(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim);
                startActivity(audioIntent);
                finish();
                return true;
            case R.id.navigation_photos:
                // Photos is the current screen, so nothing is started.
                return true;
            case R.id.navigation_categories:
                overridePendingTransition(R.anim.nav_default_enter_anim, R.anim.nav_default_exit_anim);
                startActivity(categoriesIntent);
                return true;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Request 1100 comes from onResume. The grant is rechecked through hasStoragePermission
        // instead of reading the result array. permissionAsked stays true, so after a denial only
        // the Snackbar's OK action can lead back to the permission.
        if (i == 1100) {
            if (hasStoragePermission()) {
                this.getLoaderManager().initLoader(111, null, this);
            } else {
                try {
                    Snackbar snackbar =
                            Snackbar.make(this.findViewById(R.id.NavigationContainerID), "First Get Gallery Storage Permission", Snackbar.LENGTH_LONG);
                    snackbar.setAction("OK", new PermissionSnackbarListener(this));
                    snackbar.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 515) {
            if (resultCode == RESULT_OK) {
                System.out.println("Activity requestCode  RESULT_OK  ===>>>>" + RESULT_OK);
                getLoaderManager().destroyLoader(111);
                // Destroying first means restartLoader starts a brand-new query, so changes made
                // in the screen opened under request 515 show up; other results are only printed.
                getLoaderManager().restartLoader(111, null, this);
            } else {
                System.out.println("Activity requestCode  RESULT_CANCELED  ===>>>>" + RESULT_CANCELED);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
