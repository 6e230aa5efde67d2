/*
 * Shows the device's videos as a grid of folders, with a search bar, a bottom navigation bar to
 * sibling screens, and a configuration step fed by cached JSON and Firebase Realtime Database.
 * onCreate binds views and listeners and calls loadAdConfig, which copies the cached values into
 * static fields on MyApplication and may hand off to a notice or update screen. onResume checks
 * the storage permission and starts loader 212 over MediaStore videos. onLoadFinished groups the
 * rows by parent folder into AlbumItem entries held in allFolders and displayedFolders, which the
 * inner VideosAdapter renders and its filterVideos narrows by name. The two inner AsyncTasks
 * delete or move a folder's files on a worker thread, then post a follow-up task one second later.
 */
package com.minetia.gallery.Activity;

import app.dialogs.CreateFolderDialog;
import app.dialogs.PlaylistOptionsDialog;
import app.dialogs.RateDialogFragment;

import app.gallery.listeners.VideosConfigLoader;
import app.gallery.listeners.VideosSyncListener;
import app.gallery.listeners.UpdateDialogHandler;
import app.gallery.listeners.VideosUpdateDialogListener;
import app.gallery.listeners.VideosSettingsClickListener;
import app.gallery.listeners.VideosWhatsappClickListener;
import app.gallery.listeners.VideoMenuClickListener;
import app.gallery.listeners.VideosMediaScanListener;
import listeners.VideosSearchWatcher;
import app.gallery.listeners.VideosMoreClickListener;
import listeners.VideosPermissionSnackbarListener;
import app.gallery.listeners.VideosScanListener;
import app.gallery.listeners.VideosFolderCreateListener;
import app.gallery.listeners.VideoFolderOptionsClickListener;
import app.gallery.listeners.VideoItemOpenListener;
import app.gallery.listeners.VideoLongClickListener;
import app.gallery.listeners.VideoFolderScanTask;
import app.gallery.listeners.VideoFolderRefreshTask;

import app.media.AdManager;
import app.media.MediaScanQueue;
import app.media.SpacingItemDecoration;

import model.AlbumItem;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import org.apache.commons.io.FileUtils;

import com.bumptech.glide.Glide;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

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

/**
 * Serves as its own LoaderManager callback for the MediaStore cursor, its own bottom navigation
 * listener, and the click listener for the settings, close-search, back and sort buttons, so each
 * of those callbacks below is dispatched by id.
 */
public class VideosActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, BottomNavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    /**
     * Hidden until loadAdConfig finds premiumUnlocked true; its clicks go to
     * VideosMoreClickListener, set at the end of onCreate.
     */
    public RelativeLayout adContainer;
    public BottomNavigationView bottomNav;
    /**
     * Every folder from the last load, in cursor order; filterVideos copies from it into
     * displayedFolders. Both lists hold the same AlbumItem objects, so a count change in one shows
     * in the other.
     */
    public ArrayList<AlbumItem> allFolders = new ArrayList<>();
    /**
     * Created in onCreate before any data exists, so it reads an empty displayedFolders until the
     * first load finishes.
     */
    public VideosAdapter adapter;
    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBar;
    public ImageView searchButton;
    public ImageView closeSearchButton;
    public TextView emptyText;
    public ImageView backButton;
    public ImageView sortButton;
    /**
     * The list the adapter reads on every bind and count. onLoadFinished replaces it with a new
     * list; filterVideos clears and refills it in place.
     */
    public ArrayList<AlbumItem> displayedFolders = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView titleText;
    public EditText searchEditText;
    public LottieAnimationView lottieView;
    /**
     * External storage root taken in onCreate; DeleteFilesTask and MoveFilesTask act on a path
     * only when it starts with or contains this root's path.
     */
    public File storageRoot;
    /**
     * Activity-private preferences, read for the "rate_dialog" flag that decides between the rate
     * dialog and a normal back.
     */
    public SharedPreferences prefs;
    /**
     * Receives the path of each asset copied by copyAssetFiles so that the new file is scanned.
     */
    public MediaScanQueue scanner;
    /**
     * Counts calls to getUniqueFile; together with renameIndex it shapes the "(n)" suffix.
     */
    public int renameCount = 0;
    /**
     * Next number to try as a "(n)" suffix in getUniqueFile; it only rises while a name is taken.
     */
    public int renameIndex = 0;
    /** Set once onResume has asked for the storage permission, so it does not ask again. */
    public boolean permissionAsked = false;
    /**
     * The four navigation intents are built once in onCreate and reused by
     * onNavigationItemSelected.
     */
    public Intent dateIntent;
    public Intent audioIntent;
    public Intent photosIntent;
    public Intent categoriesIntent;

    /**
     * Routes on adHelper.status, which loadAdConfig fills from the cache before calling this.
     * Status 1 opens Notification1Activity with getNotificationType false and finishes this
     * screen. Statuses 2 and 3 act only when adHelper.version is above 14: for example status 2
     * with version 15 opens the same screen with getNotificationType true and finishes, while
     * version 14 does nothing. Status 3 shows a non-cancelable dialog carrying the message instead
     * of leaving.
     */
    public void showNotificationOrUpdate() {
        try {
            if (MyApplication.adHelper.status == 1) {
                Intent intent = new Intent(this, Notification1Activity.class)
                        .putExtra("description", MyApplication.adHelper.message)
                        .putExtra("getNotificationType", false)
                        .putExtra("url", MyApplication.adHelper.url);
                startActivity(intent);
                finish();
            } else if (MyApplication.adHelper.status == 2 && 14 < MyApplication.adHelper.version) {
                Intent intent = new Intent(this, Notification1Activity.class)
                        .putExtra("description", MyApplication.adHelper.message)
                        .putExtra("getNotificationType", true)
                        .putExtra("url", MyApplication.adHelper.url);
                startActivity(intent);
                finish();
            } else if (MyApplication.adHelper.status == 3 && 14 < MyApplication.adHelper.version) {
                // The "update_dialog" preferences remember which version the dialog last saw and
                // whether to keep showing it; the stored version defaults to 0, so the first
                // status-3 run with version 15 takes the first branch.
                SharedPreferences prefs = getSharedPreferences("update_dialog", Context.MODE_PRIVATE);
                boolean show = prefs.getBoolean("show", true);
                // A new version gets the UpdateDialogHandler dialog; the same version gets the
                // VideosUpdateDialogListener dialog, and only while "show" is still true.
                if (prefs.getInt("version", 0) != MyApplication.adHelper.version) {
                    PlaylistOptionsDialog dialog = new PlaylistOptionsDialog(new UpdateDialogHandler(this));
                    dialog.setCancelable(false);
                    Bundle args = new Bundle();
                    args.putString("message", MyApplication.adHelper.message);
                    dialog.setArguments(args);
                    dialog.show(getFragmentManager(), "");
                } else if (show) {
                    PlaylistOptionsDialog dialog = new PlaylistOptionsDialog(new VideosUpdateDialogListener(this));
                    dialog.setCancelable(false);
                    Bundle args = new Bundle();
                    args.putString("message", MyApplication.adHelper.message);
                    dialog.setArguments(args);
                    dialog.show(getFragmentManager(), "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAdConfig() {
        // Runs only while adHelper.status is 0. With no cached JSON it fetches "update_SB" and
        // returns; with a cache it applies the cache, then fetches "ChangeFLAG". For any other
        // type it only shows the ad container.
        if (MyApplication.adHelper.status == 0) {
            // An absent or empty "StoreData" entry counts as no cache.
            SharedPreferences prefs = getSharedPreferences("CatchPreferance", 0);
            String cached = prefs.getString("StoreData", "");
            if (cached == null || cached.equalsIgnoreCase("")) {
                FirebaseDatabase config = FirebaseDatabase.getInstance();
                DatabaseReference task = config.getReference("update_SB");
                // The listener receives both this activity and the cache preferences, since it
                // handles the first fetch on its own.
                task.addValueEventListener(new VideosConfigLoader(this, prefs, this));
                return;
            }
            try {
                // Every key below is read with a throwing getter, so one missing or mistyped key
                // jumps to the JSONException handler and skips every assignment after it,
                // including showNotificationOrUpdate.
                JSONObject json = new JSONObject(cached);
                String bannerId = json.getString("GoogAppBanner");
                String fullId = json.getString("GoogAppFull");
                String appId = json.getString("GoogAppId");
                String nativeId = json.getString("GoogAppNative");
                String openId = json.getString("GoogleAppOpen");
                boolean useGoogle = json.getBoolean("GoogleFLAG");
                boolean useOpen = json.getBoolean("GoogleAppOpneFlag");
                // These two values are discarded, but the keys must still be present, since a
                // missing one throws like the rest.
                json.getLong("GoogleFullCount");
                json.getLong("GoogleFullCountUnder");
                long format = json.getLong("album_under");
                long themeClm = json.getLong("appBCount");
                long appArrang = json.getLong("bCount");
                boolean notifcationFlag = json.getBoolean("checkMoreApp");
                long gridCount = json.getLong("dCount");
                long dateformat = json.getLong("fCount");
                String message = json.getString("message");
                String moreAppLink = json.getString("moreAppLink");
                String morApp = json.getString("moreAppicon");
                long type = json.getLong("status");
                String updateUrl = json.getString("url");
                long update = json.getLong("version_code");
                long application_opened = json.getLong("whCount");
                long folder_view_style = json.getLong("wpCount");

                System.out.println("OFFLINE DATA  =======>>>>> " + bannerId);

                // adHelper's four fields are filled before any other setting; the long values are
                // cast to int, which keeps only the low 32 bits.
                MyApplication.adHelper.message = message;
                MyApplication.adHelper.status = (int) type;
                MyApplication.adHelper.url = updateUrl;
                MyApplication.adHelper.version = (int) update;

                try {
                    // With GoogleFLAG true the SDK is initialized with GoogAppId, the four ad unit
                    // ids are stored, and an interstitial load starts once its id is set. Each
                    // step has its own try so one failure does not stop the next.
                    if (useGoogle) {
                        try {
                            MobileAds.initialize(this, appId, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            MyApplication.bannerAdUnitId = bannerId;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            MyApplication.interstitialAdUnitId = fullId;
                            AdManager.loadInterstitial(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            MyApplication.nativeAdUnitId = nativeId;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            MyApplication.appOpenAdUnitId = openId;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without Google ads only appOpenAdUnitId is cleared; the other ids keep
                        // whatever they held before.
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
                    // GoogleAppOpneFlag is stored in shuffleEnabled, and when true an
                    // AppOpenManager is built over the application instance.
                    MyApplication.shuffleEnabled = useOpen;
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
                    // checkMoreApp becomes premiumUnlocked, which the next block uses to reveal
                    // adContainer.
                    MyApplication.premiumUnlocked = notifcationFlag;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    MyApplication.cachedSearchQuery = moreAppLink;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    MyApplication.selectedAlbum = morApp;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (MyApplication.premiumUnlocked) {
                        // Needs adContainer already bound; onCreate calls loadAdConfig only after
                        // finding that view.
                        Animation anim = AnimationUtils.loadAnimation(this, R.anim.move);
                        adContainer.startAnimation(anim);
                        adContainer.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Key-to-field mapping, by the code: fCount to sortMode, bCount to layoutMode,
                    // wpCount to thumbnailSize, whCount to spanCount, appBCount to dateFormat,
                    // dCount to themeIndex. dateFormat is later the limit that onBackPressed
                    // compares its screen count against.
                    MyApplication.sortMode = (int) dateformat;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    MyApplication.layoutMode = (int) appArrang;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    MyApplication.thumbnailSize = (int) folder_view_style;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    MyApplication.spanCount = (int) application_opened;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    MyApplication.dateFormat = (int) themeClm;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    MyApplication.themeIndex = (int) gridCount;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Both values come from "album_under": for example 2 gives animationStyle 2
                    // and slideshowSpeed 3.
                    MyApplication.animationStyle = (int) format;
                    MyApplication.slideshowSpeed = (int) (format + 1L);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Called only after adHelper has been filled from the cache, because it reads
                // all four of its fields.
                showNotificationOrUpdate();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached both after a good parse and after a JSONException, so the "ChangeFLAG"
            // listener is registered whenever a cache exists. addValueEventListener keeps it
            // attached and it fires again on each change.
            FirebaseDatabase config = FirebaseDatabase.getInstance();
            DatabaseReference task = config.getReference("ChangeFLAG");
            task.addValueEventListener(new VideosSyncListener(this, prefs));
            return;
        }

        // Reached when status is already non-zero, so only the ad container check runs.
        try {
            if (MyApplication.premiumUnlocked) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.move);
                adContainer.startAnimation(anim);
                adContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the collapsing toolbar scroll away, reappear on any upward scroll and snap, and gives
     * the app bar a fresh default behavior. The close-search paths call it to undo
     * disableToolbarScroll.
     */
    public void enableToolbarScroll() {
        AppBarLayout.LayoutParams ctlParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        ctlParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        collapsingToolbar.setLayoutParams(ctlParams);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        params.setBehavior(new AppBarLayout.Behavior());
        appBar.setLayoutParams(params);
    }

    /**
     * Used when the search bar opens; only the enter-always-collapsed flag is kept, so the toolbar
     * no longer scrolls with the list. The app bar params are set back unchanged.
     */
    public void disableToolbarScroll() {
        AppBarLayout.LayoutParams ctlParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        ctlParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
        collapsingToolbar.setLayoutParams(ctlParams);

        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        appBar.setLayoutParams(params);
    }

    /**
     * Lists the root of the APK assets and copies each asset whose name equals fileName, ignoring
     * case, into targetFolderName under external storage, in 1 KB chunks. Example: fileName
     * "intro.mp4" and targetFolderName "Demo" give a file intro.mp4 in the Demo folder at the
     * storage root. The folder is created first when absent. Reached from outside through
     * copyAssetFilesFor.
     */
    public final void copyAssetFiles(Activity context, String fileName, String targetFolderName) {
        AssetManager assetManager = context.getAssets();
        String[] files = null;

        try {
            files = assetManager.list("");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }

        for (String filename : files) {
            if (fileName.equalsIgnoreCase(filename)) {
                InputStream in = null;
                FileOutputStream out = null;
                File outFile = null;
                try {
                    in = assetManager.open(filename);

                    String destinationPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/" + targetFolderName + "/";
                    File folder = new File(destinationPath);
                    if (!folder.exists()) {
                        // mkdirs also creates missing parent folders; the following mkdir finds
                        // the folder already there once mkdirs succeeded.
                        folder.mkdirs();
                        folder.mkdir();
                    }

                    outFile = new File(destinationPath, filename);
                    out = new FileOutputStream(outFile);

                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }

                    in.close();
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: " + filename, e);
                }

                // The file is queued for scanning whenever it exists after the copy attempt, so a
                // newly written asset shows up in MediaStore.
                try {
                    if (outFile.exists()) {
                        scanner.enqueue(outFile.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handled in order: an open search bar is closed; otherwise the adapter's searching mode is
     * turned off; otherwise non-empty search text is cleared. Only when none applies does back
     * reach the rate-or-exit logic.
     */
    @Override
    public void onBackPressed() {
        if (closeSearchButton.getVisibility() == View.VISIBLE) {
            searchEditText.setText("");
            searchEditText.setVisibility(View.GONE);
            closeSearchButton.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            enableToolbarScroll();
        } else if (adapter.searching) {
            adapter.searching = false;
            adapter.notifyDataSetChanged();
        } else if (!searchEditText.getText().toString().equalsIgnoreCase("")) {
            searchEditText.setText("");
        } else {
            // The stored screen count is compared with MyApplication.dateFormat. Example: with a
            // limit of 3 and a stored count of 1, the count is saved as 2 and the rate dialog
            // shows unless "rate_dialog" is already true, in which case back proceeds normally.
            MyApplication.viewStyle = MyApplication.getAppScreenCount(this);
            if (MyApplication.viewStyle < MyApplication.dateFormat) {
                MyApplication.setAppScreenCount(this, MyApplication.viewStyle + 1);
                try {
                    if (!prefs.getBoolean("rate_dialog", false)) {
                        try {
                            RateDialogFragment dialog = new RateDialogFragment();
                            dialog.show(getFragmentManager(), "");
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
                // Once the count has reached the limit, lockEnabled finishes the screen directly;
                // otherwise the same rate check as above runs.
                if (MyApplication.lockEnabled) {
                    finish();
                } else {
                    try {
                        if (!prefs.getBoolean("rate_dialog", false)) {
                            try {
                                RateDialogFragment dialog = new RateDialogFragment();
                                dialog.show(getFragmentManager(), "");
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
        }
    }

    /**
     * Reselects the videos tab each time the screen returns, then starts loader 212 if storage is
     * readable. initLoader reuses an existing loader with that id instead of querying again.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            bottomNav.setSelectedItemId(R.id.videos_item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hasStoragePermission()) {
            getLoaderManager().initLoader(212, null, this);
        } else if (!permissionAsked) {
            // Asked once from here; after a denial the snackbar's OK asks again.
            permissionAsked = true;
            try {
                // Request code 1100 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queries every column of every external video, newest DATE_TAKEN first. That order makes the
     * first row seen for a folder its newest video, which is the path handed to AlbumItem.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        return new CursorLoader(getApplicationContext(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Video.Media.DATE_TAKEN + " DESC");
    }

    /**
     * Rebuilds both folder lists from the cursor. Example: rows /A/x.mp4 size 10, /A/y.mp4 size
     * 10, /B/z.mp4 size 0 give one folder A with count 2, no folder B, and z.mp4 queued for a
     * media rescan. An empty cursor makes the first read throw inside the inner try, after which
     * moveToNext fails and both lists stay empty.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        ArrayList<String> paths = new ArrayList<>();
        displayedFolders = new ArrayList<>();
        allFolders = new ArrayList<>();

        try {
            cursor.moveToFirst();
            int foundAt = 0;
            int found = 0;
            for (; ; ) {
                int dataIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                int sizeIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                try {
                    String videoPath = cursor.getString(dataIndex);
                    long size = cursor.getLong(sizeIndex);
                    File videoFolder = new File(cursor.getString(dataIndex)).getParentFile();
                    // Linear search over the folders found so far, so each video costs one pass
                    // over them. found ends as 1 only when the last compared folder or an
                    // earlier one matched, and foundAt keeps the index of that match.
                    for (int i = 0; i < displayedFolders.size(); i++) {
                        try {
                            if (displayedFolders.get(i).path.equalsIgnoreCase(videoFolder.getAbsolutePath())) {
                                foundAt = i;
                                found = 1;
                                break;
                            }
                            found = 0;
                        } catch (Exception e) {
                            // A failed comparison keeps the previous match state
                        }
                    }
                    // Size is checked only for a folder not seen yet; a zero-size video in a known
                    // folder still adds to that folder's count.
                    if (found == 0) {
                        if (size != 0) {
                            try {
                                // The same AlbumItem goes into both lists, starting with a count
                                // of 1 for this video.
                                AlbumItem folder = new AlbumItem(videoFolder.getName(), videoFolder.getAbsolutePath(), videoPath, 1);
                                displayedFolders.add(folder);
                                allFolders.add(folder);
                            } catch (Exception e) {
                                // The video is skipped silently
                            }
                        } else {
                            paths.add(videoPath);
                        }
                    } else {
                        try {
                            displayedFolders.get(foundAt).count = displayedFolders.get(foundAt).count + 1;
                        } catch (Exception e) {
                            // The count is left unchanged
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!cursor.moveToNext()) {
                    System.gc();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Refreshes the grid from the rebuilt displayedFolders.
        adapter.notifyDataSetChanged();

        try {
            String[] all = paths.toArray(new String[paths.size()]);
            try {
                MediaScannerConnection.scanFile(getApplicationContext(), all, new String[]{"video/*"}, new VideosScanListener(this));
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

    /**
     * Handles only code 1100. A grant starts loader 212 the same way onResume does; a denial shows
     * a snackbar on the coordinator layout whose OK action goes to
     * VideosPermissionSnackbarListener.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1100) {
            if (hasStoragePermission()) {
                getLoaderManager().initLoader(212, null, this);
            } else {
                try {
                    Snackbar.make(findViewById(R.id.coordinator_layout), "First Get Gallery Storage Permission", Snackbar.LENGTH_LONG)
                            .setAction("OK", new VideosPermissionSnackbarListener(this))
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean hasStoragePermission() {
        boolean granted = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Before Marshmallow the permission is granted at install, so the check always
            // passes.
            granted = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            granted = true;
        }
        return granted;
    }

    /**
     * Static forwarders for callers that hold a VideosActivity reference rather than being inside
     * it.
     */
    public static File getUniqueFileFor(VideosActivity videosActivity, File file) {
        return videosActivity.getUniqueFile(file);
    }

    public static void copyAssetFilesFor(VideosActivity videosActivity, Activity activity, String fileName, String targetFolderName) {
        videosActivity.copyAssetFiles(activity, fileName, targetFolderName);
    }

    /**
     * Each call bumps both counters; a rename resets them first. The loop leaves repeatString as
     * "(" + renameIndex + ")". Example: if
     * "clip.mp4" exists and renameIndex is 0, the candidate is "clip(0).mp4". If that also exists,
     * the suffix is stripped and the recursion tries again with the next index, so the next
     * candidate is "clip(1).mp4". The recursion returns the first candidate that does not exist.
     */
    public final File getUniqueFile(File file) {
        // renameCount rises on every call, including the last one whose file is free, and is not
        // reset here.
        renameCount++;
        if (file.exists()) {
            // A folder name has no extension, so no "." is added back for it.
            String extension = file.getName().lastIndexOf(".") >= 0 ? "." + file.getName().substring(file.getName().lastIndexOf(".") + 1) : "";
            String name = file.getName();
            if (file.getName().lastIndexOf(".") >= 0) {
                name = file.getName().substring(0, file.getName().lastIndexOf("."));
            }
            String repeatString = "";
            for (int i = 0; i < renameCount; i++) {
                repeatString = "(" + renameIndex + ")";
            }
            // renameIndex advances only on this branch, so a call whose file does not exist leaves
            // it as it was.
            renameIndex++;
            File newFile = new File(file.getParent() + "/" + name + repeatString + extension);
            if (newFile.exists()) {
                String s = newFile.getAbsolutePath().replace(repeatString, "");
                newFile = new File(s);
            }
            return getUniqueFile(newFile);
        }
        return file;
    }

    /**
     * Dates and photos store a screen-open value of 0 or 1, switch screens and finish this one;
     * audios switches and finishes without storing a value. Stories opens the categories list
     * without finishing, so back returns here. Returning true keeps the tapped item selected; the
     * videos tab has no case, so nothing happens for it.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.dates_item: {
                MyApplication.setAppScreenOpenCount(this, 0);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                startActivity(dateIntent);
                finish();
                break;
            }
            case R.id.audios_item: {
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                startActivity(audioIntent);
                finish();
                break;
            }
            case R.id.photos_item: {
                MyApplication.setAppScreenOpenCount(this, 1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                startActivity(photosIntent);
                finish();
                break;
            }
            case R.id.stories_item: {
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                startActivity(categoriesIntent);
                break;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result for request 516 destroys and restarts loader 212, so the folder list
        // is queried again rather than served from the old loader.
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

    /**
     * Dispatches by view id. The back_button case opens the search field and stops toolbar
     * scrolling; close_search_button reverses it exactly as the first branch of onBackPressed
     * does. sort_button opens a CreateFolderDialog wired to VideosFolderCreateListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_button: {
                startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
                break;
            }
            case R.id.close_search_button: {
                searchEditText.setText("");
                searchEditText.setVisibility(View.GONE);
                closeSearchButton.setVisibility(View.GONE);
                searchButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                enableToolbarScroll();
                break;
            }
            case R.id.back_button: {
                searchEditText.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
                closeSearchButton.setVisibility(View.VISIBLE);
                disableToolbarScroll();
                break;
            }
            case R.id.sort_button: {
                try {
                    new CreateFolderDialog(new VideosFolderCreateListener(this)).show(getFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The night mode is set before super.onCreate so the chosen theme applies when the
        // activity is created.
        AppCompatDelegate.setDefaultNightMode(MyApplication.getInstance().isNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(bundle);
        setContentView(R.layout.activity_videos);
        storageRoot = Environment.getExternalStorageDirectory();
        MyApplication.launchCounter = MyApplication.getGridCount(this);
        MyApplication.mainGridSpan = MyApplication.getMainGridCount(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The grid's column count comes from getMainGridCount, read just above, with 6 passed as
        // item spacing.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), MyApplication.mainGridSpan);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(6));
        adapter = new VideosAdapter();
        recyclerView.setAdapter(adapter);
        emptyText = (TextView) findViewById(R.id.empty_text);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        bottomNav = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        adContainer = (RelativeLayout) findViewById(R.id.ad_container);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("Gallery");
        // prefs comes from getPreferences, so it is private to this activity.
        prefs = getPreferences(Context.MODE_PRIVATE);
        // backButton holds the view with id back_button and closeSearchButton the view with id
        // close_search_button; onClick and onBackPressed switch on the view id, not on these field
        // names.
        backButton = (ImageView) findViewById(R.id.back_button);
        searchButton = (ImageView) findViewById(R.id.search_button);
        closeSearchButton = (ImageView) findViewById(R.id.close_search_button);
        titleText = (TextView) findViewById(R.id.title_text);
        sortButton = (ImageView) findViewById(R.id.sort_button);
        searchEditText = (EditText) findViewById(R.id.search_edit_text);
        lottieView = (LottieAnimationView) findViewById(R.id.lottie_view);
        photosIntent = new Intent(getApplicationContext(), PhotosActivity.class);
        dateIntent = new Intent(getApplicationContext(), DateActivity.class);
        audioIntent = new Intent(getApplicationContext(), AudioActivity.class);
        categoriesIntent = new Intent(getApplicationContext(), CategoriesListActivity.class);
        bottomNav.setSelectedItemId(R.id.videos_item);
        findViewById(R.id.options_button).setOnClickListener(new VideosSettingsClickListener(this));
        lottieView.setOnClickListener(new VideosWhatsappClickListener(this));
        findViewById(R.id.menu_button).setOnClickListener(new VideoMenuClickListener(this));
        // The queue is built before any copyAssetFiles call can enqueue into it.
        scanner = new MediaScanQueue(this, new VideosMediaScanListener(this));
        closeSearchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        findViewById(R.id.settings_button).setOnClickListener(this);
        searchEditText.addTextChangedListener(new VideosSearchWatcher(this));
        bottomNav.setOnNavigationItemSelectedListener(this);
        // The stories tab is removed when ColumnCalculator.isNetworkAvailable is false;
        // onNavigationItemSelected then never receives it.
        if (!ColumnCalculator.isNetworkAvailable(this)) {
            bottomNav.getMenu().removeItem(R.id.stories_item);
        }
        // Runs after adContainer and the other views are bound, since loadAdConfig may animate
        // adContainer.
        loadAdConfig();
        adContainer.setOnClickListener(new VideosMoreClickListener(this));
    }

    /**
     * Renders displayedFolders as grid cells. The searching flag switches each cell between a
     * select icon and a more button, and filterVideos narrows the list by folder name.
     */
    public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideoViewHolder> {
        public final VideosActivity activity = VideosActivity.this;
        public boolean searching = false;

        /**
         * Case-insensitive substring match on AlbumItem.name using the default locale; keyword
         * must not be null. Example: "CAM" becomes "cam" and keeps "Camera" but drops "Movies". An
         * empty keyword restores every folder from allFolders.
         */
        public void filterVideos(String keyword) {
            keyword = keyword.toLowerCase(Locale.getDefault());
            displayedFolders.clear();
            if (keyword.length() == 0) {
                displayedFolders.addAll(allFolders);
            } else {
                for (int i = 0; i < allFolders.size(); i++) {
                    if (allFolders.get(i).name.toLowerCase(Locale.getDefault()).contains(keyword)) {
                        displayedFolders.add(allFolders.get(i));
                    }
                }
            }
            // emptyText is shown exactly when the filter leaves no folder.
            if (displayedFolders.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_folder, viewGroup, false);
            return new VideoViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(VideoViewHolder videoViewHolder, int i) {
            // The title comes from the last segment of the folder path rather than from
            // AlbumItem.name.
            Glide.with(getApplicationContext())
                    .load(displayedFolders.get(i).getThumbnail())
                    .into(videoViewHolder.thumbnail);

            File folder = new File(displayedFolders.get(i).path);
            videoViewHolder.titleText.setText(folder.getName());
            videoViewHolder.countText.setText("" + displayedFolders.get(i).count + " Videos");
            videoViewHolder.moreButton.setVisibility(View.VISIBLE);

            if (searching) {
                videoViewHolder.selectIcon.setVisibility(View.VISIBLE);
                videoViewHolder.moreButton.setVisibility(View.GONE);
            } else {
                videoViewHolder.selectIcon.setVisibility(View.GONE);
                videoViewHolder.moreButton.setVisibility(View.VISIBLE);
            }

            // Listeners are rebuilt on each bind; the open listener captures the position i at
            // bind time, and the long-click listener gets the holder itself.
            videoViewHolder.selectIcon.setOnClickListener(new VideoFolderOptionsClickListener(this, folder));
            videoViewHolder.itemView.setOnClickListener(new VideoItemOpenListener(this, i));
            videoViewHolder.itemView.setOnLongClickListener(new VideoLongClickListener(this, videoViewHolder));
        }

        @Override
        public int getItemCount() {
            return displayedFolders.size();
        }

        /**
         * Looks up the five views of grid_item_folder once per holder so binding only sets their
         * content.
         */
        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView titleText;
            public ImageView selectIcon;
            public ImageView moreButton;
            public TextView countText;

            public VideoViewHolder(View itemView) {
                super(itemView);
                thumbnail = (ImageView) itemView.findViewById(R.id.folder_preview);
                moreButton = (ImageView) itemView.findViewById(R.id.more_button);
                selectIcon = (ImageView) itemView.findViewById(R.id.select_icon);
                titleText = (TextView) itemView.findViewById(R.id.album_title_text);
                countText = (TextView) itemView.findViewById(R.id.folder_photo_count);
            }
        }
    }

    /**
     * Deletes the direct entries of directoryPath whose paths do not end in .png, .jpeg, .jpg or
     * .gif, ignoring case, so images stay. Example: a folder with a.mp4 and b.JPG loses only
     * a.mp4. A path is deleted only when it starts with storageRoot's path, and each successful
     * delete is recorded in deletedPaths. A subfolder passes the filter too, but File.delete
     * removes it only when it is empty.
     */
    @SuppressLint("StaticFieldLeak")
    public class DeleteFilesTask extends AsyncTask<String, Void, String> {
        public final VideosActivity activity = VideosActivity.this;
        public ArrayList<String> deletedPaths = new ArrayList<>();
        public String directoryPath;

        public DeleteFilesTask(String path) {
            this.directoryPath = path;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                final ArrayList<String> filesToDelete = new ArrayList<>();
                File folder = new File(directoryPath);
                File[] sourceFiles = folder.listFiles();
                try {
                    for (File sourceFile : sourceFiles) {
                        if (!sourceFile.getAbsolutePath().toLowerCase().endsWith(".png")
                                && !sourceFile.getAbsolutePath().toLowerCase().endsWith(".jpeg")
                                && !sourceFile.getAbsolutePath().toLowerCase().endsWith(".jpg")
                                && !sourceFile.getAbsolutePath().toLowerCase().endsWith(".gif")) {
                            filesToDelete.add(sourceFile.getAbsolutePath());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < filesToDelete.size(); i++) {
                    File file = new File(filesToDelete.get(i));
                    if (filesToDelete.get(i).startsWith(storageRoot.getAbsolutePath())) {
                        if (file.delete()) {
                            deletedPaths.add(file.getAbsolutePath());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so this Handler posts VideoFolderRefreshTask
            // there, one second after the deletes.
            new Handler().postDelayed(new VideoFolderRefreshTask(this), 1000);
        }
    }

    /**
     * Moves a folder to a sibling named destName by copying it with Commons IO and then deleting
     * the source; the copy and delete run only when the source path contains storageRoot's path.
     * Before copying, filePaths is filled with every path inside the source. VideoFolderScanTask
     * receives this task one second after it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    public class MoveFilesTask extends AsyncTask<String, Void, String> {
        public final VideosActivity activity = VideosActivity.this;
        public String sourcePath;
        public File sourceFile;
        public String destName;
        public List<String> extraPaths;
        public List<String> filePaths;

        public MoveFilesTask(Context context, String path, File file, String dest) {
            this.extraPaths = new ArrayList<>();
            this.filePaths = new ArrayList<>();
            this.sourcePath = path;
            this.sourceFile = file;
            this.destName = dest;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            filePaths.clear();
        }

        @Override
        public String doInBackground(String... params) {
            // Parent folder of the source path
            File sourceCopy = new File(sourcePath);
            // Destination is the source's parent plus "/" and destName. Example: sourcePath
            // "/storage/emulated/0/Movies/Trip" and destName "Trip2" give
            // "/storage/emulated/0/Movies/Trip2".
            String consumerPathBase = sourceCopy.getAbsolutePath().substring(0, sourceCopy.getAbsolutePath().lastIndexOf("/"));
            File destFile = new File("/" + destName);

            // Collect files recursively
            try {
                if (sourceFile.isDirectory()) {
                    collectFiles(sourceFile);
                }
            } catch (Exception e) {
            }

            // A source outside storageRoot is left untouched, but the follow-up task is still
            // posted.
            if (sourceFile.getAbsolutePath().contains(storageRoot.getAbsolutePath())) {
                try {
                    FileUtils.copyDirectory(sourceFile, new File(consumerPathBase + destFile.getAbsolutePath()));
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                    // A failed copy keeps the source folder.
                    return null;
                }

                try {
                    // The source is deleted once the copy succeeded, so the move is a copy followed
                    // by removal.
                    FileUtils.deleteDirectory(sourceFile);
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Posted on the main thread one second after the move, with this task passed in so the
            // follow-up can reach its fields.
            new Handler().postDelayed(new VideoFolderScanTask(this), 1000);
        }

        /**
         * Depth-first walk that adds each entry after its children. Example: Trip holding a.mp4
         * yields [Trip/a.mp4, Trip].
         */
        public void collectFiles(File filesParam) {
            if (filesParam.isDirectory()) {
                File[] files = filesParam.listFiles();
                for (File file : files) {
                    collectFiles(file);
                }
            }
            filePaths.add(filesParam.getAbsolutePath());
        }
    }
}
