/*
 * Shows the device's audio files as a grid with one entry per parent folder, read through a
 * CursorLoader over MediaStore's external audio table once storage permission is held. onResume
 * starts loader 212 or asks for the permission. onLoadFinished rebuilds albums, the list the grid
 * shows, and allAlbums, the unfiltered copy that AudioAdapter.filter searches, then redraws the
 * grid. onCreate calls loadAppConfig, which copies cached JSON settings into static fields on
 * MyApplication or registers a one-shot Firebase read, and showUpdateOrNotification acts on the
 * status it stores. The bottom navigation hands off to sibling activities, and the two inner
 * AsyncTasks change folders on a worker thread and then post a follow-up runnable one second
 * later.
 */
package com.minetia.gallery.Activity;

import org.apache.commons.io.FileUtils;
import model.AlbumItem;

import app.dialogs.CreateFolderDialog;
import app.dialogs.PlaylistOptionsDialog;
import app.dialogs.RateDialogFragment;

import app.gallery.listeners.AudioConfigLoader;
import app.gallery.listeners.AudioFolderScanner;
import app.gallery.listeners.AudioFolderOptionsClickListener;
import app.gallery.listeners.AudioFolderClickListener;
import app.gallery.listeners.AudioLongClickListener;
import app.gallery.listeners.AudioAlbumsScanListener;
import app.gallery.listeners.AudioMenuClickListener;
import app.gallery.listeners.AudioMoreClickListener;
import listeners.PermissionSnackbarListener;
import app.gallery.listeners.AudioCreateFolderListener;
import app.gallery.listeners.AudioScanListener;
import listeners.AudioSearchTextWatcher;
import app.gallery.listeners.AudioSettingsClickListener;
import app.gallery.listeners.AudioSyncListener;
import app.gallery.listeners.AudioUpdateDialogHandler;
import app.gallery.listeners.AudioUpdateDialogListener;
import app.gallery.listeners.AudioUpdateRunnable;
import app.gallery.listeners.AudioWhatsappClickListener;

import app.media.AdManager;
import app.media.MediaScanQueue;
import app.media.SpacingItemDecoration;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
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

import com.google.firebase.database.FirebaseDatabase;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import util.ColumnCalculator;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;

/**
 * The same instance serves as the loader callbacks for the audio query, the bottom navigation
 * listener and the click listener for the search, more-options and settings views, so `this` is
 * passed to all three.
 */
public class AudioActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * AudioAdapter binds from albums. onLoadFinished replaces this list and filter clears and
     * refills it. allAlbums is a separate list holding the same AlbumItem objects, so a count
     * changed through one list shows through the other.
     */
    public ArrayList<AlbumItem> albums = new ArrayList();
    public AppBarLayout appBarLayout;
    public ArrayList<AlbumItem> allAlbums = new ArrayList();
    public AudioAdapter adapter;
    public BottomNavigationView bottomNavigation;
    public CollapsingToolbarLayout collapsingToolbar;
    public ImageView openSearchIcon, closeSearchIcon, collapseToolbar, moreOptionsIcon;
    public EditText searchEditText;
    public TextView emptyText, titleText;
    public RelativeLayout promoLayout;
    /**
     * getUniqueFile increments both counters. Nothing in this class resets them, so the suffix
     * numbers keep growing across calls on the same activity.
     */
    public int renameIndex = 0, renameCount = 0;
    /**
     * Makes onResume request the permission at most once per activity instance, so a denial does
     * not trigger a new request on every resume.
     */
    public boolean permissionAsked = false;

    /**
     * Created in onCreate with an AudioAlbumsScanListener. copyAssetFile queues each copied file
     * on it.
     */
    public MediaScanQueue fileScanner;

    public RecyclerView recyclerView;

    /**
     * Activity-private preferences from getPreferences. onBackPressed reads the "rate_dialog" flag
     * from them. loadAppConfig uses a different, local "CatchPreferance" file under the same name.
     */
    public SharedPreferences prefs;

    public LottieAnimationView lottieView;

    /**
     * onCreate builds these once, and onNavigationItemSelected reuses them on each tab switch.
     */
    public Intent photosIntent, videosIntent, dateIntent, categoriesIntent;
    /**
     * The external storage root. FileMoveTask and DirectoryCleanupTask compare paths against it
     * before they change anything on disk.
     */
    public File storageDir;

    /**
     * Status 1 always forwards to Notification1Activity and finishes. Statuses 2 and 3 act only
     * when adHelper.version is greater than 14. Any other status does nothing.
     */
    public void showUpdateOrNotification() {
        try {
            if (MyApplication.adHelper.status == 1) {

                // Status 2 below sends the same message and url extras, but with
                // getNotificationType set to true.
                startActivity(new Intent(this, Notification1Activity.class).putExtra("description", MyApplication.adHelper.message).putExtra("getNotificationType", false)
                        .putExtra("url", MyApplication.adHelper.url));

                finish();

            } else if (MyApplication.adHelper.status == 2) {

                if (14 < MyApplication.adHelper.version) {
                    startActivity(new Intent(this, Notification1Activity.class).putExtra("description", MyApplication.adHelper.message).putExtra("getNotificationType", true)
                            .putExtra("url", MyApplication.adHelper.url));

                    finish();
                }

            } else if (MyApplication.adHelper.status == 3) {
                if (14 < MyApplication.adHelper.version) {
                    // "update_dialog" is a separate preferences file. Its "version" key defaults
                    // to 0 and "show" defaults to true when nothing has been stored.
                    SharedPreferences pref = getSharedPreferences("update_dialog", Context.MODE_PRIVATE);
                    boolean show = pref.getBoolean("show", true);

                    // A stored version that differs from the current one picks the
                    // AudioUpdateDialogListener variant. For example, stored 0 (the default)
                    // against version 20 takes this branch. When the versions match, the
                    // AudioUpdateDialogHandler variant is shown only while "show" is still true.
                    if (pref.getInt("version", 0) != MyApplication.adHelper.version) {
                        DialogFragment mPlaylistOptionsDialog = new PlaylistOptionsDialog(new AudioUpdateDialogListener(this));
                        // Not cancelable, so back and outside touches cannot dismiss the dialog.
                        // Only its own actions close it.
                        mPlaylistOptionsDialog.setCancelable(false);

                        Bundle args = new Bundle();
                        args.putString("message", MyApplication.adHelper.message);
                        mPlaylistOptionsDialog.setArguments(args);
                        mPlaylistOptionsDialog.show(getFragmentManager(), "");
                    } else if (show) {
                        DialogFragment mPlaylistOptionsDialog = new PlaylistOptionsDialog(new AudioUpdateDialogHandler(this));
                        mPlaylistOptionsDialog.setCancelable(false);

                        Bundle args = new Bundle();
                        args.putString("message", MyApplication.adHelper.message);

                        mPlaylistOptionsDialog.setArguments(args);
                        mPlaylistOptionsDialog.show(getFragmentManager(), "");
                    }

                }
            }
        } catch (Exception e) {
            // Every failure here is swallowed, so the activity stays open and is not finished.
            e.printStackTrace();
        }

    }
    /**
     * The cached JSON from "CatchPreferance"/"StoreData" is parsed only while adHelper.status is
     * still 0. A nonzero status means the values were already applied, and only the promo is
     * shown.
     */
    public void loadAppConfig() {
        String GoogAppId = "";
        String GoogAppBanner = "";
        String GoogAppFull = "";
        String GoogAppNative = "";
        String GoogleAppOpen = "";
        // This local prefs shadows the field. It is the "CatchPreferance" file, and it is also the
        // object passed to both Firebase listeners below.
        SharedPreferences prefs = getSharedPreferences("CatchPreferance", 0);
        String temp = prefs.getString("StoreData", "");

        if (MyApplication.adHelper.status == 0) {

            // A missing or empty cache skips parsing and goes to the "update_SB" read in the else
            // branch.
            if (temp != null && !temp.equalsIgnoreCase("")) {
                try {
                    // Every key is fetched with a strict getter. One missing key or wrong type
                    // throws JSONException at that line, so none of the assignments that follow
                    // run, showUpdateOrNotification included. The "ChangeFLAG" read after the try
                    // still runs.
                    JSONObject obj = new JSONObject(temp);

                    GoogAppBanner = obj.getString("GoogAppBanner");
                    GoogAppFull = obj.getString("GoogAppFull");
                    GoogAppId = obj.getString("GoogAppId");
                    GoogAppNative = obj.getString("GoogAppNative");
                    GoogleAppOpen = obj.getString("GoogleAppOpen");
                    boolean GoogleFLAG = obj.getBoolean("GoogleFLAG");
                    boolean ChangeFLAG = obj.getBoolean("GoogleAppOpneFlag");
                    // These two results are discarded, but the keys must still be present, or
                    // parsing stops here.
                    obj.getLong("GoogleFullCount");
                    obj.getLong("GoogleFullCountUnder");

                    long album_under = obj.getLong("album_under");
                    long appBCount = obj.getLong("appBCount"); // dateFormat
                    long bCount = obj.getLong("bCount"); // layoutMode
                    boolean checkMoreApp = obj.getBoolean("checkMoreApp"); // premiumUnlocked
                    long dCount = obj.getLong("dCount"); // themeIndex
                    long fCount = obj.getLong("fCount"); // sortMode
                    String description = obj.getString("message");
                    String moreAppLink = obj.getString("moreAppLink"); // cachedSearchQuery
                    String moreAppIcon = obj.getString("moreAppicon"); // selectedAlbum
                    // The long values are narrowed to int when stored. A value outside int range
                    // would wrap instead of failing.
                    long status = obj.getLong("status");
                    String url = obj.getString("url");
                    long version_code = obj.getLong("version_code");
                    long whCount = obj.getLong("whCount");
                    long wpCount = obj.getLong("wpCount");

                    System.out.println("OFFLINE DATA  =======>>>>> " + GoogAppBanner);

                    MyApplication.adHelper.message = description;
                    MyApplication.adHelper.status = (int) status;
                    MyApplication.adHelper.url = url;
                    MyApplication.adHelper.version = (int) version_code;

                    try {
                        // When GoogleFLAG is false, only appOpenAdUnitId is cleared. The
                        // banner, interstitial and native ids keep whatever values they already had.
                        if (GoogleFLAG) {

                            try {
                                // Runs only when GoogleFLAG is true, using the app id from the
                                // cache.
                                MobileAds.initialize(this, GoogAppId, null);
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
                                // loadInterstitial runs before nativeAdUnitId and appOpenAdUnitId are updated from
                                // this config.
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
                        // The GoogleAppOpneFlag value is stored as shuffleEnabled. When it is
                        // true, an AppOpenManager is built on the application instance, and the
                        // new object is not kept in any field here.
                        MyApplication.shuffleEnabled = ChangeFLAG;
                        if (MyApplication.shuffleEnabled) {
                            try {
                                AppOpenManager appOpenManager = new AppOpenManager(MyApplication.getInstance());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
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
                        MyApplication.selectedAlbum = moreAppIcon;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The promo slides in with the bottomup animation only when checkMoreApp
                        // is true. When status is already nonzero, the else branch below applies
                        // the same check.
                        if (MyApplication.premiumUnlocked) {
                            Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottomup);
                            promoLayout.startAnimation(animation);
                            promoLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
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
                        // Derived from the same key as animationStyle. For example, album_under 3
                        // gives animationStyle 3 and slideshowSpeed 4.
                        MyApplication.slideshowSpeed = (int) (album_under + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Called only after status, version, message and url have all been stored from
                    // this JSON, so it acts on the fresh values.
                    showUpdateOrNotification();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs whenever the cache is non-empty, even if parsing failed above.
                FirebaseDatabase.getInstance().getReference("ChangeFLAG").addListenerForSingleValueEvent(new AudioSyncListener(this, prefs));
            } else {
                // With no cached data, the "update_SB" node is read once. AudioConfigLoader
                // receives this activity twice, once as a context and once as the activity.
                FirebaseDatabase.getInstance().getReference("update_SB").addListenerForSingleValueEvent(new AudioConfigLoader(this, prefs, this));
            }
        } else {
            try {
                // status is already nonzero, for example when this activity is created again in
                // the same process, so nothing is parsed again and only the promo check repeats.
                if (MyApplication.premiumUnlocked) {
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottomup);
                    promoLayout.startAnimation(animation);
                    promoLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used when search closes. The toolbar scrolls away with the list, returns on any upward
     * scroll and snaps fully open or closed. The app bar also gets a new AppBarLayout.Behavior.
     */
    public void enableAppBarScroll() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        collapsingToolbar.setLayoutParams(params);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        layoutParams.setBehavior(new AppBarLayout.Behavior());
        appBarLayout.setLayoutParams(layoutParams);
    }

    /**
     * Used while search is open. SCROLL_FLAG_SCROLL is dropped, so the collapsing toolbar no
     * longer scrolls with the list. The coordinator params are set back unchanged, so the existing
     * behavior stays.
     */
    public void disableAppBarScroll() {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
        collapsingToolbar.setLayoutParams(params);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        appBarLayout.setLayoutParams(layoutParams);
    }

    /**
     * Copies the asset whose name matches fileName, ignoring case, into a folder under the
     * external storage root, then queues the copy on fileScanner.
     */
    public final void copyAssetFile(Activity mActivity, String fileName, String toFolder) {
        AssetManager assetManager = mActivity.getAssets();
        String[] files = null;
        try {
            // Lists only the top level of the assets, so assets in subfolders are never matched.
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }

        int length = files.length;
        for (int i = 0; i < length; i++) {
            String s = files[i];
            File dirDestFile = null;
            if (fileName.equalsIgnoreCase(s)) {

                FileOutputStream out = null;
                InputStream in = null;
                try {
                    in = assetManager.open(s);
                    // toFolder is relative to the storage root. For example, "Music" gives
                    // <root>/Music/ as the target directory.
                    String targetDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + toFolder + "/";

                    File targetDirectory = new File(targetDir);
                    if (!targetDirectory.exists()) {
                        targetDirectory.mkdirs();
                        targetDirectory.mkdir();
                    }
                    dirDestFile = new File(targetDir, s);

                    // FileOutputStream truncates any existing file with this name, so an earlier
                    // copy is overwritten.
                    out = new FileOutputStream(dirDestFile);
                    byte[] b = new byte[1024];
                    int read;
                    while ((read = in.read(b)) != -1) {
                        // Only the bytes actually read are written, so a last chunk shorter than
                        // 1024 bytes is not padded.
                        out.write(b, 0, read);
                    }
                    in.close();
                    out.flush();
                    out.close();

                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: " + s, e);
                }
                try {
                    // Runs after both success and failure. A destination file created before a
                    // failed write is still queued.
                    if (dirDestFile.exists()) {
                        fileScanner.enqueue(dirDestFile.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // A visible close icon means search is open. Back then closes search and clears the query
        // first, before any other action.
        if (closeSearchIcon.getVisibility() == View.VISIBLE) {
            searchEditText.setText("");
            searchEditText.setVisibility(View.GONE);
            closeSearchIcon.setVisibility(View.GONE);
            collapseToolbar.setVisibility(View.VISIBLE);
            openSearchIcon.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            enableAppBarScroll();
        } else {
            // Back in selection mode only turns that mode off and redraws, which hides the more
            // icon on each row.
            if (adapter.inSelectionMode) {
                adapter.inSelectionMode = false;
                adapter.notifyDataSetChanged();
            } else {
                if (searchEditText.getText().toString().equalsIgnoreCase("")) {
                    // While the stored screen count is below dateFormat (from appBCount), each
                    // such back press adds one to the count. It then shows the rate dialog unless
                    // "rate_dialog" is true. For example, dateFormat 3 and a stored count of 1
                    // saves 2. A stored count of 3 falls to the else branch.
                    MyApplication.viewStyle = MyApplication.getAppScreenCount(this);
                    if (MyApplication.viewStyle < MyApplication.dateFormat) {
                        MyApplication.setAppScreenCount(this, MyApplication.viewStyle + 1);
                        try {
                            if (!prefs.getBoolean("rate_dialog", false)) {
                                try {
                                    RateDialogFragment r = new RateDialogFragment();
                                    r.show(getFragmentManager(), "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                super.onBackPressed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With lockEnabled set, the activity finishes directly, and neither the
                        // rate dialog nor the default back handling runs.
                        if (MyApplication.lockEnabled) {
                            finish();
                        } else {
                            try {
                                if (!prefs.getBoolean("rate_dialog", false)) {
                                    try {
                                        RateDialogFragment r = new RateDialogFragment();
                                        r.show(getFragmentManager(), "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    super.onBackPressed();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Search is closed but text is still present, so this press only clears it.
                    searchEditText.setText("");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // setSelectedItemId also calls the navigation listener. It returns true for
            // navigation_audio and does nothing else.
            bottomNavigation.setSelectedItemId(R.id.navigation_audio);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hasStoragePermission()) {
            // If loader 212 already exists, initLoader reuses it instead of starting a new query.
            getLoaderManager().initLoader(212, null, this);
        } else if (!permissionAsked) {
            // Asked once from here; the denial snackbar's OK asks again.
            permissionAsked = true;
            try {
                // Request code 1100 is the one checked in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Groups the audio files by parent folder; zero-size files are passed to the media scanner.
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        ArrayList<String> pathsToRefresh = new ArrayList();
        try {
            // Both lists are new objects on every load, and the current search text is not applied
            // again here.
            albums = new ArrayList();
            allAlbums = new ArrayList();
            // The result of moveToFirst is not checked. With an empty cursor, the first getInt
            // throws inside the per-row try and moveToNext returns false, so both lists stay
            // empty. A null cursor is caught by the outer try.
            data.moveToFirst();
            int index = 0;
            // index and containsAlbum carry over from row to row. The search loop below sets
            // containsAlbum again whenever albums is non-empty.
            boolean containsAlbum = false;


            // DATA and SIZE indexes are looked up once for the whole cursor. _ID is looked up
            // again on each row.
            int dataColumnIndex = data.getColumnIndex(MediaStore.MediaColumns.DATA);
            int sizeColumnIndex = data.getColumnIndex(MediaStore.MediaColumns.SIZE);

            int fileId;
            long fileSize;
            String filePath;
            do {
                try {
                    fileId = data.getInt(data.getColumnIndex(MediaStore.MediaColumns._ID));
                    filePath = data.getString(dataColumnIndex);
                    fileSize = data.getLong(sizeColumnIndex);

                    File parentFile = new File(data.getString(dataColumnIndex)).getParentFile();

                    int i = 0;
                    // A linear search on the parent path that ignores case. For example,
                    // /x/Music/a.mp3 and /x/music/b.mp3 fall into one folder entry, named after
                    // whichever was read first.
                    while (true) {
                        try {
                            if (i >= albums.size()) {
                                break;
                            }

                            if (albums.get(i).path.equalsIgnoreCase(parentFile.getAbsolutePath())) {
                                index = i;
                                containsAlbum = true;
                                break;
                            }
                            containsAlbum = false;
                            i++;
                        } catch (Exception e) {
                            i++;
                        }
                    }

                    if (!containsAlbum) {
                        // A zero-size file only starts a new folder entry if its size is nonzero.
                        // Otherwise its path is queued for a media rescan. A zero-size file in a
                        // folder that is already listed is still counted below.
                        if (fileSize != 0) {
                            // The first nonzero-size file found in a folder supplies the entry's
                            // file path and id, and the count starts at 1.
                            AlbumItem newItem = new AlbumItem(parentFile.getName(), parentFile.getAbsolutePath(), filePath, 1, fileId);
                            albums.add(newItem);
                            allAlbums.add(newItem);
                        } else {
                            pathsToRefresh.add(filePath);

                        }
                    } else {
                        // allAlbums holds the same object, so the higher count is also seen after
                        // filtering.
                        albums.get(index).count = albums.get(index).count + 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (data.moveToNext());

            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] temp = null;
        try {
            temp = pathsToRefresh.toArray(new String[pathsToRefresh.size()]);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            MediaScannerConnection.scanFile(getApplicationContext(), temp, new String[]{"audio/*"}, new AudioScanListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Below API 23 there are no runtime permissions, so access is assumed. On newer versions, any
     * check result other than PERMISSION_GRANTED counts as not granted.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_photos:
                // Stores which screen was last opened: 1 for photos, 2 for videos and 0 for date.
                // The tab then finishes this activity.
                MyApplication.setAppScreenOpenCount(this, 1);
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
                startActivity(photosIntent);
                finish();
                return true;
            case R.id.navigation_videos:
                MyApplication.setAppScreenOpenCount(this, 2);
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
                startActivity(videosIntent);
                finish();
                return true;
            case R.id.navigation_date:
                MyApplication.setAppScreenOpenCount(this, 0);
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
                startActivity(dateIntent);
                finish();
                return true;
            case R.id.navigation_audio:
                return true;
            // Categories is opened without finish, so back from it returns here. This item is
            // removed in onCreate when there is no network.
            case R.id.nav_categories:
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right);
                startActivity(categoriesIntent);
                return true;
            default:
                // Unknown ids are still reported as handled.
                return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 516 is the only code handled. RESULT_OK throws away loader 212 and runs the audio query
        // again, so the folder list is rebuilt. Any other result is only logged.
        if (requestCode == 516) {
            if (resultCode == RESULT_OK) {
                System.out.println("Activity requestCode  RESULT_OK  ===>>>>" + RESULT_OK);
                getLoaderManager().destroyLoader(212);
                getLoaderManager().restartLoader(212, null, this);
            } else {
                System.out.println("Activity requestCode  RESULT_CANCELED  ===>>>>" + RESULT_CANCELED);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening search keeps titleText visible and stops the toolbar from scrolling away
            // while typing.
            case R.id.openSearch:
                openSearchIcon.setVisibility(View.GONE);
                collapseToolbar.setVisibility(View.GONE);
                closeSearchIcon.setVisibility(View.VISIBLE);
                searchEditText.setVisibility(View.VISIBLE);
                disableAppBarScroll();
                break;
            case R.id.closeSearch:
                // Clearing the text fires the registered TextWatcher before the icons switch back.
                searchEditText.setText("");
                closeSearchIcon.setVisibility(View.GONE);
                collapseToolbar.setVisibility(View.VISIBLE);
                openSearchIcon.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                enableAppBarScroll();
                break;
            case R.id.moreOptions:
                try {
                    // CreateFolderDialog gets an AudioCreateFolderListener bound to this activity.
                    new CreateFolderDialog(new AudioCreateFolderListener(this)).show(getFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.go_to_settings:
                startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The night mode must be set before super.onCreate so the theme is resolved with it when
        // the layout is inflated.
        AppCompatDelegate.setDefaultNightMode(MyApplication.getInstance().isNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);

        storageDir = Environment.getExternalStorageDirectory();

        // mainGridSpan sets the grid's column count, so a saved span change appears only after the
        // activity is created again.
        MyApplication.launchCounter = MyApplication.getGridCount(AudioActivity.this);
        MyApplication.mainGridSpan = MyApplication.getMainGridCount(AudioActivity.this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), MyApplication.mainGridSpan);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(6));
        // The adapter starts with the empty albums list. The grid stays blank until onLoadFinished
        // fills the list.
        adapter = new AudioAdapter();
        recyclerView.setAdapter(adapter);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout1);
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottom_nav);

        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Gallery");
        promoLayout = (RelativeLayout) findViewById(R.id.promoLayout);

        // getPreferences stores into a file keyed by this activity's class, separate from
        // "CatchPreferance" and "update_dialog".
        prefs = getPreferences(Context.MODE_PRIVATE);
        openSearchIcon = (ImageView) findViewById(R.id.openSearch);
        emptyText = (TextView) findViewById(R.id.emptyText);
        collapseToolbar = (ImageView) findViewById(R.id.collapseToolbar);
        closeSearchIcon = (ImageView) findViewById(R.id.closeSearch);
        titleText = (TextView) findViewById(R.id.titleText);
        moreOptionsIcon = (ImageView) findViewById(R.id.moreOptions);
        searchEditText = (EditText) findViewById(R.id.searchEditText);
        lottieView = (LottieAnimationView) findViewById(R.id.lottie);

        photosIntent = new Intent(getApplicationContext(), PhotosActivity.class);
        dateIntent = new Intent(getApplicationContext(), DateActivity.class);
        videosIntent = new Intent(getApplicationContext(), VideosActivity.class);
        categoriesIntent = new Intent(getApplicationContext(), CategoriesListActivity.class);

        bottomNavigation.setSelectedItemId(R.id.navigation_audio);

        findViewById(R.id.toSettings).setOnClickListener(new AudioSettingsClickListener(this));


        lottieView.setOnClickListener(new AudioWhatsappClickListener(this));

        findViewById(R.id.menuButton).setOnClickListener(new AudioMenuClickListener(this));

        // The queue reports to AudioAlbumsScanListener, and copyAssetFile is the caller here that
        // feeds it.
        fileScanner = new MediaScanQueue(this, new AudioAlbumsScanListener(this));

        openSearchIcon.setOnClickListener(this);
        closeSearchIcon.setOnClickListener(this);
        moreOptionsIcon.setOnClickListener(this);
        findViewById(R.id.go_to_settings).setOnClickListener(this);
        searchEditText.addTextChangedListener(new AudioSearchTextWatcher(this));
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        // The categories tab is removed whenever ColumnCalculator.isNetworkAvailable returns false.
        if (!ColumnCalculator.isNetworkAvailable(this)) {
            bottomNavigation.getMenu().removeItem(R.id.nav_categories);
        }
        // Runs after promoLayout is assigned, because loadAppConfig may animate that view.
        loadAppConfig();

        promoLayout.setOnClickListener(new AudioMoreClickListener(this));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        try {

            // A null projection, selection and sort order return every column of every external
            // audio row in the provider's default order. The id argument is ignored.
            return new CursorLoader(getApplicationContext(), MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure returns a null loader.
            return null;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1100 matches the request made in onResume. A denial shows a snackbar whose OK action
        // goes through PermissionSnackbarListener.
        if (requestCode == 1100) {
            if (hasStoragePermission()) {
                // The same loader id as in onResume, so a grant starts the query that resume could
                // not.
                getLoaderManager().initLoader(212, null, this);
            } else {
                try {
                    // The snackbar is anchored to the view with id coordinator and stays up for
                    // LENGTH_LONG.
                    Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinator), "First Get Gallery Storage Permission", Snackbar.LENGTH_LONG);
                    snackbar.setAction("OK", new PermissionSnackbarListener(this));
                    snackbar.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Appends a "(n)" suffix to the name until no file with that name exists.
    public final File getUniqueFile(File filePath) {
        // Incremented on every call, including the final call that finds a free name.
        renameCount++;
        if (filePath.exists()) {
            // A folder name has no extension, so no "." is added back for it.
            String extension = filePath.getName().lastIndexOf(".") >= 0 ? "." + filePath.getName().substring(filePath.getName().lastIndexOf(".") + 1) : "";
            String name = filePath.getName();

            if (filePath.getName().lastIndexOf(".") >= 0) {
                name = filePath.getName().substring(0, filePath.getName().lastIndexOf("."));
            }

            String number = "";

            // renameCount is at least 1 by now, so the loop always leaves number as "(" +
            // renameIndex + ")".
            for (int i = 0; i < renameCount; i++) {
                number = "(" + renameIndex + ")";
            }

            renameIndex++;

            File newPath = new File(filePath.getParent() + "/" + name + number + extension);
            // Worked case: if song.mp3 and song(0).mp3 both exist, "(0)" is removed from the full
            // path and the recursion tries again with renameIndex 1. That yields song(1).mp3 if
            // that name is free.
            if (newPath.exists()) {
                String newName = newPath.getAbsolutePath();
                newName = newName.replace(number, "");
                newPath = new File(newName);
            }
            return getUniqueFile(newPath);
        } else {
            return filePath;
        }
    }

    /**
     * An inner class, so it reads and writes the activity's albums, allAlbums and emptyText
     * directly.
     */
    public class AudioAdapter extends RecyclerView.Adapter {

        /**
         * While true, each bound row shows its per-folder more icon. onBackPressed clears it.
         */
        public boolean inSelectionMode = false;
        public boolean scanning = false;
        /**
         * Handed to the row listeners so they can reach the activity through the adapter.
         */
        public final AudioActivity activity = AudioActivity.this;

        public AudioAdapter() {
        }

        @Override
        public int getItemCount() {
            return albums.size();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
            AudioViewHolder holder = (AudioViewHolder) viewHolder;

            // Every row gets the same placeholder drawable, and no per-folder cover image is
            // loaded.
            Glide.with(getApplicationContext()).load(R.drawable.placeholder).into(holder.itemImageView);
            File root = new File(albums.get(i).path);
            // The label comes from the last segment of the stored path, not from AlbumItem.name.
            // For example, a count of 5 then reads "5 Music".
            holder.itemNameTextView.setText(root.getName());
            holder.itemCountTextView.setText(albums.get(i).count + " Music");
            holder.playIcon.setVisibility(View.GONE);
            if (inSelectionMode) {
                holder.itemMoreImageView.setVisibility(View.VISIBLE);
            } else {
                holder.itemMoreImageView.setVisibility(View.GONE);
            }
            // New listeners are made on every bind. The folder listener keeps the position i as it
            // was at bind time, which indexes albums as currently filtered.
            holder.itemMoreImageView.setOnClickListener(new AudioFolderOptionsClickListener(this, root));
            holder.itemView.setOnClickListener(new AudioFolderClickListener(this, i));
            holder.itemView.setOnLongClickListener(new AudioLongClickListener(this, holder));


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_audio, viewGroup, false);
            return new AudioViewHolder(view);
        }

        /**
         * Matches a lowercase substring of each folder name, using the default locale on both
         * sides. For example, "mus" keeps "Music" and "My Music". An empty query restores every
         * folder from the last load.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            // Only albums is cleared. allAlbums is a separate list, so the full set survives for
            // the next query.
            albums.clear();
            if (charText.length() == 0) {
                albums.addAll(allAlbums);
            } else {
                for (int i = 0; i < allAlbums.size(); i++) {
                    if (allAlbums.get(i).name.toLowerCase(Locale.getDefault()).contains(charText)) {
                        albums.add(allAlbums.get(i));
                    }
                }
            }
            // emptyText is shown whenever no folder matches, including when the last load found
            // none.
            if (albums.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }

        /**
         * Holds the row views looked up once when each row layout is inflated, so binding does not
         * search the layout again.
         */
        public class AudioViewHolder extends RecyclerView.ViewHolder  {

            public ImageView itemImageView;
            public ImageView playIcon;
            public ImageView itemMoreImageView;
            public TextView itemNameTextView;
            public TextView itemCountTextView;

            public AudioViewHolder(View paramView) {
                super(paramView);
                this.itemImageView = (ImageView) paramView.findViewById(R.id.itemImageView);
                this.playIcon = (ImageView) paramView.findViewById(R.id.playIcon);
                this.itemMoreImageView = (ImageView) paramView.findViewById(R.id.itemMoreImageView);
                this.itemNameTextView = (TextView) paramView.findViewById(R.id.itemNameTextView);
                this.itemCountTextView = (TextView) paramView.findViewById(R.id.itemCountTextView);
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class FileMoveTask extends AsyncTask {

        public String folderName;
        public String newFilePath;
        Boolean sourceDeleted = false;
        public List<String> tempList = new ArrayList<>();
        /**
         * Filled by collectPaths on the worker thread and cleared in onPreExecute before each run.
         */
        public List<String> allPaths = new ArrayList<>();
        public final AudioActivity audioActivity = AudioActivity.this;

        /**
         * The context argument is accepted but not stored.
         */
        public FileMoveTask(Context context, String folderName, File file, String newFilePath) {
            this.folderName = folderName;
            this.file = file;
            this.newFilePath = newFilePath;
        }

        /**
         * Walks the tree depth first and adds each entry after its children. For a folder /M
         * holding a.mp3 and sub/b.mp3, sub/b.mp3 comes before sub, and /M comes last.
         */
        public void collectPaths(final File file) {

            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    collectPaths(f);
                }
            }
            allPaths.add(file.getAbsolutePath());
        }

        public File file;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            allPaths.clear();
        }

        @Override
        public Object doInBackground(Object[] params) {
            File newFile = new File(folderName);
            // movePath is folderName's parent. For example, folderName "/s/Music/Old" with
            // newFilePath "/t/New" gives the destination "/s/Music/New".
            String movePath = newFile.getAbsolutePath().substring(0, newFile.getAbsolutePath().lastIndexOf("/"));

            File moveFinal = new File(newFilePath);

            try {
                // Errors while walking the tree are ignored, so allPaths may be partial, but the
                // move below still runs.
                if (file.isDirectory()) {
                    collectPaths(file);
                }
            } catch (Exception e) {

            }

            // The copy and delete run only when the storage root path appears somewhere in the
            // source path. Otherwise the task does nothing on disk.
            if (file.getAbsolutePath().contains(storageDir.getAbsolutePath())) {
                try {
                    // Commons IO copies the whole tree, creating the destination if needed.
                    FileUtils.copyDirectory(file, new File(movePath + "/" + moveFinal.getName()));
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed copy keeps the source folder.
                    return null;
                }
                try {
                    // Runs only after a successful copy, and removes the source tree recursively.
                    FileUtils.deleteDirectory(file);
                    // sourceDeleted becomes true only when deleteDirectory returns without throwing.
                    sourceDeleted = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // onPostExecute runs on the main thread, so the Handler posts to the main looper.
            // AudioFolderScanner receives this task, including its allPaths and sourceDeleted.
            new Handler().postDelayed(new AudioFolderScanner(this), 1000);
        }
    }


    @SuppressLint("StaticFieldLeak")
    public class DirectoryCleanupTask extends AsyncTask {

        public String folderName;
        public ArrayList<String> pathsToDelete = new ArrayList<>();
        public final AudioActivity audioActivity = AudioActivity.this;

        public DirectoryCleanupTask(String folderName) {
            super();
            this.folderName = folderName;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                ArrayList<String> pathsToDeleteTemp = new ArrayList<>();
                // listFiles returns null for a missing or unreadable folder. The loop then throws,
                // that is caught, and nothing is deleted.
                File[] files = new File(folderName).listFiles();
                try {
                    for (File f : files) {
                        // Not recursive. A subfolder is only a candidate, and File.delete removes
                        // it only if it is empty.
                        if (!f.getAbsolutePath().toLowerCase().endsWith(".png") && !f.getAbsolutePath().toLowerCase().endsWith(".jpeg") && !f.getAbsolutePath().toLowerCase().endsWith(".jpg") && !f.getAbsolutePath().toLowerCase().endsWith(".gif")) {
                            pathsToDeleteTemp.add(f.getAbsolutePath());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i = 0; i < pathsToDeleteTemp.size(); i++) {
                    File file = new File(pathsToDeleteTemp.get(i));


                    // Because of the short-circuit, delete is tried only for paths under the
                    // storage root. Only paths whose delete returned true are recorded in
                    // pathsToDelete.
                    if (pathsToDeleteTemp.get(i).startsWith(storageDir.getAbsolutePath()) && file.delete()) {
                        pathsToDelete.add(file.getAbsolutePath());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Runs on the main thread. AudioUpdateRunnable receives this task, including
            // pathsToDelete.
            new Handler().postDelayed(new AudioUpdateRunnable(this), 1000);
        }
    }
}
