/*
 * Shows the device's photos and videos in one date-sectioned grid and handles selecting, sharing,
 * hiding, moving and copying them. Two cursor loaders fill imageCursor and videoCursor; each
 * finished load calls refreshMediaStore, which, once both are present, runs the tasks that fill
 * mediaItems and sections for MediaAdapter and PinnedSectionAdapter. Selection lives in each
 * MediaItem's selected flag plus MediaAdapter.selectionMode, and setSelectionMode swaps the header
 * buttons. The inner AsyncTasks read the selection off the UI thread, rename or copy files, then
 * queue old and new paths on mediaRefresher. At start, loadAppConfig copies a cached JSON config
 * into static MyApplication fields.
 */
package com.minetia.gallery.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.gallery.listeners.DateGroupBuilder;
import app.gallery.listeners.DateLoadRunnable;
import app.gallery.listeners.EmptyScanListener;
import app.gallery.listeners.DateMenuItemListener;
import app.gallery.listeners.HideItemsCompleteRunnable;
import app.gallery.listeners.DateItemClickListener;
import app.gallery.listeners.DateItemLongClickListener;
import app.gallery.listeners.DateSelectionClearRunnable;
import app.gallery.listeners.DateMenuListener;
import app.gallery.listeners.DateDeleteDialogListener;
import app.gallery.listeners.DateAdListener;
import app.gallery.listeners.DateReloadTask;
import app.gallery.listeners.RemoteConfigListener;
import app.gallery.listeners.ConfigChangeListener;
import app.gallery.listeners.DateUpdateDialogListener;
import app.gallery.listeners.UpdateDialogActionListener;
import app.gallery.listeners.DateScanCallback;
import app.gallery.listeners.DateWhatsappClickListener;
import app.gallery.listeners.DateMoreButtonListener;
import app.gallery.listeners.DateImageScanTask;
import app.gallery.listeners.DateVideoScanTask;
import listeners.PermissionSnackbarListener;

import app.dialogs.PlaylistOptionsDialog;
import app.dialogs.RateDialogFragment;
import app.dialogs.TwoOptionDialog;

import app.media.AdManager;
import app.media.MediaScanQueue;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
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
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.FirebaseDatabase;
import com.minetia.gallery.Extera.AppOpenManager;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.Online.Activity.CategoriesListActivity;
import com.minetia.gallery.R;
import com.minetia.gallery.Vault.Vault_Activity;
import com.minetia.gallery.lib.PinnedSectionGridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import adapter.PinnedSectionAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import util.ColumnCalculator;

/**
 * Serves as the loader callback for both media loaders, as the click listener for the header
 * buttons wired in onCreate, and as the bottom navigation listener. One onClick switch and one
 * onNavigationItemSelected switch therefore route all of those events.
 */
public class DateActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener,
        BottomNavigationView.OnNavigationItemSelectedListener {

    public BottomNavigationView bottomNavigation;

    /**
     * The list the grid shows. MediaAdapter indexes it by position, and each section header stores
     * a position into it, so the list and the headers must be rebuilt together whenever it
     * changes.
     */
    public ArrayList<MediaItem> mediaItems = new ArrayList<>();
    /**
     * Rows gathered from the cursors before grouping. Cleared whenever the image loader is
     * created, and replaced by an empty list after the settings rebuild.
     */
    public ArrayList<DateItem> loadedItems = new ArrayList<>();
    /**
     * Section headers in list order, each holding the first mediaItems position of a day. They are
     * copied into sectionAdapter.sections as an array, so later changes to this list don't reach
     * the adapter.
     */
    public ArrayList<PinnedSectionAdapter.SectionHeader> sections = new ArrayList<>();

    /**
     * Loader ids. onCreateLoader and onLoadFinished switch on them, and onLoaderReset only cancels
     * loaders with one of these two ids.
     */
    public static final int MEDIA_IMAGE = 1000;
    public static final int MEDIA_VIDEO = 1100;
    /**
     * REQUEST_PERMISSION is matched in onRequestPermissionsResult. SETTINGS_REQUEST and
     * VIEWER_REQUEST are matched in onActivityResult, and only a RESULT_OK reply to either one has
     * any effect.
     */
    private static final int REQUEST_PERMISSION = 1200;
    private static final int SETTINGS_REQUEST = 313;
    public static final int VIEWER_REQUEST = 17;
    /**
     * Key in this activity's private preferences. While it is false or absent, a Back press
     * outside selection mode shows RateDialogFragment instead of leaving the screen.
     */
    private static final String DIALOG_RATE = "rate_dialog";

    /**
     * Glide request for the video icon drawable, built once in onCreate. getView passes it as the
     * thumbnail of every grid load, so the icon can show while the real image is still loading.
     */
    public RequestBuilder<Drawable> glideRequest;
    public RequestOptions glideOptions;

    public PinnedSectionGridView gridView;
    public SharedPreferences preferences;

    public MediaAdapter mediaAdapter;
    public PinnedSectionAdapter sectionAdapter;

    public int accentColor;
    /**
     * Read by MoveOrCopyTask: true copies the selected files and false moves them by renaming. It
     * starts as true.
     */
    public boolean copyMode = true;
    public Intent videosIntent;
    public Intent photosIntent;
    public Intent audioIntent;
    public Intent categoriesIntent;

    public TextView titleText;
    public ImageView vaultButton;
    public ImageView settingsButton;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ImageView moreMenuButton;
    public ImageView cancelButton;
    public ImageView selectAllButton;
    /**
     * Receives every changed path from the two file tasks. It is built in onCreate with
     * DateScanCallback.
     */
    public MediaScanQueue mediaRefresher;

    public RelativeLayout selectionLayout;
    public LottieAnimationView lottieView;
    public File storageDir;
    /**
     * Set by onLoadFinished. Until both are non-null, refreshMediaStore only runs a scan over an
     * empty path list.
     */
    public Cursor imageCursor = null;
    public Cursor videoCursor = null;

    public RelativeLayout adContainer;
    public CollapsingToolbarLayout collapsingToolbar;
    public AppBarLayout appBar;

    /**
     * Lets the collapsing toolbar scroll away with the grid, come back on any upward scroll and
     * snap fully open or shut. Setting AppBarLayout.Behavior on the coordinator params makes the
     * app bar follow the grid's nested scrolling. It is called when selection mode ends.
     */
    public void enableAppBarScroll() {
        AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        toolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                                   AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS |
                                   AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        // Passing the params back through setLayoutParams applies the new flags and requests a new
        // layout.
        collapsingToolbar.setLayoutParams(toolbarParams);

        CoordinatorLayout.LayoutParams appBarParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        appBarParams.setBehavior(new AppBarLayout.Behavior());
        appBar.setLayoutParams(appBarParams);
    }

    /**
     * Called when selection mode starts. With ENTER_ALWAYS_COLLAPSED and no SCROLL flag, the
     * toolbar no longer scrolls off, so the selection buttons stay on screen.
     */
    public void disableAppBarScroll() {
        AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        toolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
        collapsingToolbar.setLayoutParams(toolbarParams);

        CoordinatorLayout.LayoutParams appBarParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        appBar.setLayoutParams(appBarParams);
    }

    /**
     * Applies the server config cached as JSON under StoreData in the CatchPreferance preferences.
     * After a cached copy has been read, it adds a listener on the ChangeFLAG node with
     * ConfigChangeListener, even when parsing failed, because that call sits outside the try. With
     * no cache it applies nothing now and adds a RemoteConfigListener on the update_SB node,
     * passing the same preferences and this activity. It must run after adContainer is bound,
     * because both branches may animate it.
     */
    public void loadAppConfig() {
        // Type 0 means no config has been applied to adHelper yet. Any other value only re-shows
        // the ad container from the stored checkMoreApp flag.
        if (MyApplication.adHelper.status == 0) {
            // Mode 0 is MODE_PRIVATE. The same preferences object is handed to whichever Firebase
            // listener gets registered.
            SharedPreferences getBackKey = getSharedPreferences("CatchPreferance", 0);
            String storevalue = getBackKey.getString("StoreData", "");

            // An empty string, which is the default when StoreData is absent, counts as no cache.
            if (storevalue != null && !storevalue.equalsIgnoreCase("")) {
                try {
                    // Every key read below is required. Because all the reads come before any
                    // assignment, a missing key or wrong type throws JSONException before anything
                    // is stored, and showUpdateOrNotification is skipped too.
                    JSONObject jsonObject = new JSONObject(storevalue);

                    String GoogAppBanner = jsonObject.getString("GoogAppBanner");
                    String GoogAppFull = jsonObject.getString("GoogAppFull");
                    String GoogAppId = jsonObject.getString("GoogAppId");
                    String GoogAppNative = jsonObject.getString("GoogAppNative");
                    String GoogleAppOpen = jsonObject.getString("GoogleAppOpen");

                    Boolean GoogleFLAG = jsonObject.getBoolean("GoogleFLAG");
                    Boolean GoogleAppOpneFlag = jsonObject.getBoolean("GoogleAppOpneFlag");

                    long GoogleFullCount = jsonObject.getLong("GoogleFullCount");
                    long GoogleFullCountUnder = jsonObject.getLong("GoogleFullCountUnder");
                    long album_under = jsonObject.getLong("album_under");
                    long appBCount = jsonObject.getLong("appBCount");
                    long bCount = jsonObject.getLong("bCount");

                    boolean checkMoreApp = jsonObject.getBoolean("checkMoreApp");
                    long dCount = jsonObject.getLong("dCount");
                    long fCount = jsonObject.getLong("fCount");
                    String message = jsonObject.getString("message");
                    String moreAppLink = jsonObject.getString("moreAppLink");
                    String moreAppicon = jsonObject.getString("moreAppicon");
                    long status = jsonObject.getLong("status");
                    String url = jsonObject.getString("url");
                    long version_code = jsonObject.getLong("version_code");
                    long whCount = jsonObject.getLong("whCount");
                    long wpCount = jsonObject.getLong("wpCount");

                    System.out.println("OFFLINE DATA  =======>>>>> " + GoogAppBanner);

                    MyApplication.adHelper.message = message;
                    // The long values are narrowed with a plain cast, which keeps only the low 32
                    // bits. Values inside the int range pass through unchanged.
                    MyApplication.adHelper.status = (int) status;
                    MyApplication.adHelper.url = url;
                    MyApplication.adHelper.version = (int) version_code;

                    try {
                        // With GoogleFLAG false only appOpenAdUnitId is cleared. The other unit ids
                        // keep whatever values they already had.
                        if (GoogleFLAG) {
                            // Each ad step has its own catch, so an exception in one, such as
                            // initialize, doesn't stop the remaining unit ids from being stored.
                            try {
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
                        MyApplication.shuffleEnabled = GoogleAppOpneFlag;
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
                        MyApplication.selectedAlbum = moreAppicon;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // premiumUnlocked comes from checkMoreApp. When it is true, the container runs
                    // the fade_out animation and is made visible. When it is false, the
                    // container's visibility is left as the layout set it.
                    try {
                        if (MyApplication.premiumUnlocked) {
                            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
                            adContainer.startAnimation(animation);
                            adContainer.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Each count goes into its own MyApplication field. appBCount becomes
                        // dateFormat, which onBackPressed compares with the stored screen count.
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
                        // slideshowSpeed is one more than animationStyle, and both come from
                        // album_under. For example, album_under 3 stores 3 and 4.
                        MyApplication.slideshowSpeed = (int) (album_under + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This runs only after every field above has been stored, so the screens it
                    // may open read the new adHelper values.
                    showUpdateOrNotification();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // add Listener
                FirebaseDatabase.getInstance().getReference("ChangeFLAG").addValueEventListener(new ConfigChangeListener(this, getBackKey));
            } else {
                // add Listener
                FirebaseDatabase.getInstance().getReference("update_SB").addValueEventListener(new RemoteConfigListener(this, getBackKey, this));
            }
        } else {
            // status was already non-zero, set here or elsewhere, so nothing is parsed. Only the
            // stored premiumUnlocked flag decides whether adContainer is shown again.
            try {
                if (MyApplication.premiumUnlocked) {
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
                    adContainer.startAnimation(animation);
                    adContainer.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Acts on adHelper.status. Status 1 opens Notification1Activity with getNotificationType false
     * and closes this screen, status 2 does the same with true, and status 3 shows a
     * non-cancelable PlaylistOptionsDialog carrying adHelper.message. Any other status does
     * nothing. Exceptions are printed and ignored.
     */
    public void showUpdateOrNotification() {
        try {
            if (MyApplication.adHelper.status == 1) {
                Intent intent = new Intent(this, Notification1Activity.class);
                intent.putExtra("description", MyApplication.adHelper.message);
                intent.putExtra("getNotificationType", false);
                intent.putExtra("url", MyApplication.adHelper.url);
                startActivity(intent);
                // Calling finish() right after startActivity removes this screen from the back
                // stack, so Back from the notice screen doesn't return here.
                finish();
            } else if (MyApplication.adHelper.status == 2) {
                // Types 2 and 3 act only when adHelper.version is greater than 14. Otherwise
                // nothing is shown.
                if (14 < MyApplication.adHelper.version) {
                    Intent intent = new Intent(this, Notification1Activity.class);
                    intent.putExtra("description", MyApplication.adHelper.message);
                    intent.putExtra("getNotificationType", true);
                    intent.putExtra("url", MyApplication.adHelper.url);
                    startActivity(intent);
                    finish();
                }
            } else if (MyApplication.adHelper.status == 3) {
                if (14 < MyApplication.adHelper.version) {
                    // The defaults are show true and version 0. A first run with version 15
                    // therefore takes the new-version branch.
                    SharedPreferences updatePrefs = getSharedPreferences("update_dialog", 0);
                    boolean show = updatePrefs.getBoolean("show", true);
                    int savedVersion = updatePrefs.getInt("version", 0);

                    // A version that differs from the saved one always shows the dialog with
                    // DateUpdateDialogListener and ignores show. A matching version shows it with
                    // UpdateDialogActionListener only while show is true. For example, saved 15,
                    // current 15 and show false returns with no dialog.
                    if (savedVersion != MyApplication.adHelper.version) {
                        PlaylistOptionsDialog playlistOptionsDialog = new PlaylistOptionsDialog(new DateUpdateDialogListener(this));
                        // Not cancelable, so Back and taps outside the dialog don't dismiss it.
                        playlistOptionsDialog.setCancelable(false);
                        Bundle args = new Bundle();
                        args.putString("message", MyApplication.adHelper.message);
                        playlistOptionsDialog.setArguments(args);
                        playlistOptionsDialog.show(getFragmentManager(), "");
                    } else {
                        if (!show) {
                            return;
                        }
                        PlaylistOptionsDialog playlistOptionsDialog = new PlaylistOptionsDialog(new UpdateDialogActionListener(this));
                        playlistOptionsDialog.setCancelable(false);
                        Bundle args = new Bundle();
                        args.putString("message", MyApplication.adHelper.message);
                        playlistOptionsDialog.setArguments(args);
                        playlistOptionsDialog.show(getFragmentManager(), "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessors for the cursor and grid fields. Each setter stores the cursor and returns
     * that same cursor, so a call can be used inside an expression.
     */
    public static Cursor getImageCursor(DateActivity activity) {
        return activity.imageCursor;
    }

    public static Cursor setImageCursor(DateActivity activity, Cursor cursor) {
        activity.imageCursor = cursor;
        return cursor;
    }

    public static Cursor getVideoCursor(DateActivity activity) {
        return activity.videoCursor;
    }

    public static Cursor setVideoCursor(DateActivity activity, Cursor cursor) {
        activity.videoCursor = cursor;
        return cursor;
    }

    public static PinnedSectionGridView getGridView(DateActivity activity) {
        return activity.gridView;
    }

    /**
     * Switches the header between its normal and selection layouts. true hides vault, settings and
     * selectionLayout, shows cancel, share and delete, and pins the app bar. false restores those
     * views, resets the title to Recent and clears selected on every MediaItem before redrawing.
     * onBackPressed reads cancelButton's visibility to tell the two modes apart. A null argument
     * throws on unboxing, and the outer catch leaves the views unchanged.
     */
    public void setSelectionMode(Boolean enabled) {
        try {
            if (enabled) {
                vaultButton.setVisibility(View.GONE);
                settingsButton.setVisibility(View.GONE);
                this.selectionLayout.setVisibility(View.GONE);
                this.cancelButton.setVisibility(View.VISIBLE);
                this.shareButton.setVisibility(View.VISIBLE);
                this.deleteButton.setVisibility(View.VISIBLE);
                // Turning the mode on leaves every selected flag as it was. Callers such as the
                // select_all click set the flags afterwards.
                this.mediaAdapter.selectionMode = true;
                this.mediaAdapter.notifyDataSetChanged();
                this.disableAppBarScroll();
            } else {
                this.titleText.setText("Recent");
                vaultButton.setVisibility(View.VISIBLE);
                settingsButton.setVisibility(View.VISIBLE);
                this.selectionLayout.setVisibility(View.VISIBLE);
                this.cancelButton.setVisibility(View.GONE);
                this.shareButton.setVisibility(View.GONE);
                this.deleteButton.setVisibility(View.GONE);
                this.mediaAdapter.selectionMode = false;
                // Clearing the flags here means selection never outlives selection mode.
                // getSelectedUris returns an empty list after this runs.
                for (int i = 0; i < this.mediaItems.size(); i++) {
                    this.mediaItems.get(i).selected = false;
                }
                try {
                    this.mediaAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.enableAppBarScroll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles two kinds of result. A successful return from the viewer reloads the grid through
     * DateReloadTask. A successful return from settings applies the column count and rebuilds the
     * day sections and the section adapter from the current mediaItems, without reading the
     * cursors again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VIEWER_REQUEST) {
            if (resultCode == RESULT_OK) {
                // onActivityResult already runs on the main thread, so runOnUiThread runs the task
                // immediately.
                runOnUiThread(new DateReloadTask(this));
            }
        } else if (requestCode == SETTINGS_REQUEST && resultCode == RESULT_OK) {
            // launchCounter is set from getGridCount in onCreate. A zero falls back to
            // ColumnCalculator's count for the current number of items.
            int columnCount = MyApplication.launchCounter;
            if (columnCount == 0) {
                columnCount = ColumnCalculator.columnsFor(this.mediaItems.size());
            }
            gridView.setNumColumns(columnCount);
            mediaAdapter.notifyDataSetChanged();

            // a new section starts wherever the day label changes
            String prevKey = "";
            for (int p = 0; p < mediaItems.size(); p++) {
                // dateTaken must not be null, because new Date unboxes it. Grouping relies on
                // same-day items sitting next to each other. Example: for items taken today,
                // today, yesterday and on an older day, headers go at position 0 (Today), 2
                // (Yesterday) and 3 (that day's label).
                Date date = new Date(mediaItems.get(p).dateTaken);
                // The formatter uses the device's default locale and time zone, so the month
                // abbreviation follows the device language.
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                String sectionKey = sdf.format(date);

                if (DateUtils.isToday(date.getTime())) {
                    sectionKey = "Today";
                }

                // Adding one day and then asking isToday picks out items from the previous
                // calendar day: an item at 23:30 yesterday, plus 24 hours, falls at 23:30 today.
                // This test and the Today test can't both hold, so their order doesn't matter.
                if (DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS)) {
                    sectionKey = "Yesterday";
                }

                // prevKey starts empty and every label is non-empty, so position 0 always opens a
                // section. The comparison ignores case.
                if (!prevKey.equalsIgnoreCase(sectionKey)) {
                    sections.add(new PinnedSectionAdapter.SectionHeader(p, sectionKey));
                    prevKey = sectionKey;
                }
            }

            // A new adapter is built around the same mediaAdapter. sections must be assigned
            // before refresh, and toArray makes a copy, so replacing the list below leaves the
            // adapter's headers intact.
            sectionAdapter = new PinnedSectionAdapter(this.getApplicationContext(), this.mediaAdapter, R.layout.main_list_header, R.id.txtMainSection, R.id.txtMainDateCount, this.accentColor);
            sectionAdapter.attachTo(this.gridView);
            sectionAdapter.sections = sections.toArray(new PinnedSectionAdapter.SectionHeader[0]);
            sectionAdapter.refresh();

            gridView.setAdapter(sectionAdapter);

            // Both lists are replaced with empty ones, so the next rebuild or load starts from
            // nothing.
            loadedItems = new ArrayList<>();
            sections = new ArrayList<>();
        }
    }

    /**
     * In selection mode, Back only leaves selection mode. Otherwise it compares the stored screen
     * count with MyApplication.dateFormat. Below that value, the count goes up by one, and Back
     * either shows RateDialogFragment or, when DIALOG_RATE is set, finishes normally. At or above
     * that value, Back shows the rate dialog, or opens photosIntent without finishing this screen.
     * Example: dateFormat 3 with a stored count of 1 stores 2.
     */
    @Override
    public void onBackPressed() {
        if (this.cancelButton.getVisibility() == View.VISIBLE) {
            this.setSelectionMode(false);
        } else {
            // viewStyle is re-read from storage on every press. The stored count stops rising once
            // it reaches dateFormat.
            MyApplication.viewStyle = MyApplication.getAppScreenCount(this);
            if (MyApplication.viewStyle < MyApplication.dateFormat) {
                MyApplication.setAppScreenCount(this, MyApplication.viewStyle + 1);
                try {
                    if (!this.preferences.getBoolean(DIALOG_RATE, false)) {
                        try {
                            DialogFragment rateDialog = new RateDialogFragment();
                            rateDialog.show(this.getFragmentManager(), "");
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
                try {
                    if (!preferences.getBoolean(DIALOG_RATE, false)) {
                        try {
                            DialogFragment rateDialog = new RateDialogFragment();
                            rateDialog.show(this.getFragmentManager(), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        this.overridePendingTransition(0, 0);
                        this.startActivity(this.photosIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Routes the header buttons by view id. Whether a case ends in break or return makes no
     * difference, since nothing follows the switch. Ids without a case, such as the title text
     * registered in onCreate, do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_selection: {
                this.setSelectionMode(false);
            }
            break;
            case R.id.delete_selection: {
                // This only opens the confirmation dialog. Any deletion goes through
                // DateDeleteDialogListener, which receives this activity.
                DialogFragment deleteDialog = new TwoOptionDialog(new DateDeleteDialogListener(this));
                deleteDialog.show(this.getFragmentManager(), "");
            }
            break;
            case R.id.select_all: {
                // Selection mode is switched on first. selectAll then marks every item and puts
                // the total count in the title, which setSelectionMode(true) leaves untouched.
                this.setSelectionMode(true);
                this.mediaAdapter.selectAll();
                return;
            }
            case R.id.account_button: {
                // Started for a result, so that onActivityResult can lay out the grid again when
                // settings returns RESULT_OK.
                this.startActivityForResult(new Intent(this.getApplicationContext(), SettingsActivity.class).putExtra("DateScreen", true), SETTINGS_REQUEST);
            }
            return;
            case R.id.ads_icon: {
                // With hiddenFilesVisible true, an already loaded interstitial is shown and
                // DateAdListener receives its callbacks. If no ad is loaded, a new load starts and
                // the vault opens right away. With the flag false, the vault opens directly.
                if (MyApplication.hiddenFilesVisible) {
                    InterstitialAd inter = AdManager.interstitial;
                    if (inter == null || !inter.isLoaded()) {
                        AdManager.loadInterstitial(this);
                        try {
                            Intent set = new Intent(this.getApplicationContext(), Vault_Activity.class);
                            this.startActivity(set);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        inter.setAdListener(new DateAdListener(this));
                        inter.show();
                        return;
                    }
                } else {
                    try {
                        Intent in = new Intent(this.getApplicationContext(), Vault_Activity.class);
                        this.startActivity(in);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return;
            case R.id.menu_more: {
                // The popup's menu and handler follow the adapter's selectionMode. While
                // selecting, it uses the multi-item editor menu with DateMenuItemListener.
                // Otherwise it uses the main options menu with DateMenuListener.
                PopupMenu menuView = new PopupMenu(this, v);
                PopupMenu.OnMenuItemClickListener menuItemListener;
                if (this.mediaAdapter.selectionMode) {
                    menuView.inflate(R.menu.multiple_editor_menu);
                    menuItemListener = new DateMenuItemListener(this);
                } else {
                    menuView.inflate(R.menu.main_option_menu);
                    menuItemListener = new DateMenuListener(this);
                }

                menuView.setOnMenuItemClickListener(menuItemListener);
                menuView.show();
            }
            return;
            case R.id.share_selection: {
                // An empty app name selects shareSelected's default branch. The URIs are gathered
                // here, before shareSelected clears the selection flags.
                this.shareSelected("", this.mediaAdapter.getSelectedUris());
            }
            break;
        }

    }

    /**
     * Sets the theme and accent colour, binds views, starts both media loaders or asks for storage
     * access, and wires the listeners. Order matters: night mode is applied before setContentView,
     * glideRequest exists before any grid cell is bound, and loadAppConfig runs only after
     * adContainer is bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isNight;
        if (MyApplication.getInstance().isNightMode()) {
            // The night-mode choice sets both the accent colour later passed to
            // PinnedSectionAdapter and the video icon used as the thumbnail.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            this.accentColor = this.getResources().getColor(R.color.time_color);
            isNight = true;
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            this.accentColor = this.getResources().getColor(R.color.themecolor);
            isNight = false;
        }

        this.setContentView(R.layout.main_activity);
        this.storageDir = Environment.getExternalStorageDirectory();
        // Grid column settings are read into static fields here. onActivityResult later uses
        // launchCounter as the column count.
        MyApplication.launchCounter = MyApplication.getGridCount(this);
        MyApplication.mainGridSpan = MyApplication.getMainGridCount(this);
        // Integer.MIN_VALUE for both sizes is Glide's original-size marker, so the icon loads at
        // its full size. DiskCacheStrategy.ALL keeps every variant in the disk cache.
        this.glideOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(Integer.MIN_VALUE, Integer.MIN_VALUE);

        RequestManager glide;
        int iconId;
        if (isNight) {
            glide = Glide.with(this.getApplicationContext());
            iconId = R.drawable.dark_video_icon;
        } else {
            glide = Glide.with(this.getApplicationContext());
            iconId = R.drawable.video_icon;
        }

        // Integer.valueOf makes Glide treat the value as a drawable resource id.
        this.glideRequest = glide.load(Integer.valueOf(iconId)).apply(this.glideOptions);
        this.gridView = (PinnedSectionGridView) this.findViewById(R.id.pinnedGridView);
        // getPreferences gives a file private to this activity, so DIALOG_RATE lives apart from
        // the named preferences used in loadAppConfig and showUpdateOrNotification.
        this.preferences = this.getPreferences(MODE_PRIVATE);
        // Nested scrolling lets the grid drive the collapsing app bar on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.gridView.setNestedScrollingEnabled(true);
        }

        this.bottomNavigation = (BottomNavigationView) this.findViewById(R.id.navigation);
        this.videosIntent = new Intent(this.getApplicationContext(), VideosActivity.class);
        this.photosIntent = new Intent(this.getApplicationContext(), PhotosActivity.class);
        this.audioIntent = new Intent(this.getApplicationContext(), AudioActivity.class);
        this.categoriesIntent = new Intent(this.getApplicationContext(), CategoriesListActivity.class);
        this.lottieView = (LottieAnimationView) this.findViewById(R.id.animationView);
        this.selectionLayout = (RelativeLayout) this.findViewById(R.id.selection_layout);
        this.titleText = (TextView) this.findViewById(R.id.main_headers_subTitle);
        ImageView menuButton = (ImageView) this.findViewById(R.id.menu_button);

        this.selectAllButton = (ImageView) this.findViewById(R.id.select_all);
        this.settingsButton = (ImageView) this.findViewById(R.id.account_button);
        this.vaultButton = (ImageView) this.findViewById(R.id.ads_icon);
        this.adContainer = (RelativeLayout) this.findViewById(R.id.ad_container);
        this.collapsingToolbar = (CollapsingToolbarLayout) this.findViewById(R.id.collapsing_toolbar);
        this.appBar = (AppBarLayout) this.findViewById(R.id.appBar);
        this.moreMenuButton = (ImageView) this.findViewById(R.id.menu_more);
        this.cancelButton = (ImageView) this.findViewById(R.id.cancel_selection);
        this.shareButton = (ImageView) this.findViewById(R.id.share_selection);
        this.deleteButton = (ImageView) this.findViewById(R.id.delete_selection);

        // The lists are cleared before the loaders start. initLoader reuses an existing loader
        // with the same id, for example after rotation, instead of querying again.
        if (this.hasStoragePermission()) {
            this.sections.clear();
            this.loadedItems.clear();
            this.getLoaderManager().initLoader(MEDIA_IMAGE, null, this);
            this.getLoaderManager().initLoader(MEDIA_VIDEO, null, this);
        } else {
            try {
                // The answer arrives in onRequestPermissionsResult, which starts the loaders if
                // access was granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.mediaRefresher = new MediaScanQueue(this, new DateScanCallback(this));
        // The photos tab is selected before the listener is attached, so this first selection
        // doesn't reach onNavigationItemSelected.
        this.bottomNavigation.setSelectedItemId(R.id.navigation_photos);
        this.bottomNavigation.setOnNavigationItemSelectedListener(this);
        // If there is no network at creation time, the categories tab is removed for the life of
        // this screen.
        if (!ColumnCalculator.isNetworkAvailable(this)) {
            this.bottomNavigation.getMenu().removeItem(R.id.navigation_categories);
        }

        this.titleText.setOnClickListener(this);
        this.moreMenuButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.selectAllButton.setOnClickListener(this);
        this.settingsButton.setOnClickListener(this);
        this.vaultButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.findViewById(R.id.cancel_selection).setOnClickListener(this);
        this.lottieView.setOnClickListener(new DateWhatsappClickListener(this));
        // Runs after adContainer is bound, and the container's click listener is attached right
        // after.
        this.loadAppConfig();
        this.adContainer.setOnClickListener(new DateMoreButtonListener(this));
    }

    /**
     * Below Android 6, permissions are granted at install time, so the result is true. From
     * Android 6 on, only a granted WRITE_EXTERNAL_STORAGE gives true, and any exception while
     * checking counts as not granted.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isGranted = false;
            try {
                if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    isGranted = true;
                }
            } catch (Exception e) {
            }

            return isGranted;
        } else {
            return true;
        }
    }

    /**
     * Called after each loader delivers its cursor. Only when both cursors are set does it run, in
     * order, the image scan, the video scan, grouping and loading, all sharing pathList. It then
     * hands whatever paths were collected to MediaScannerConnection. While a cursor is still
     * missing, pathList stays empty and the scan gets an empty array.
     */
    public final void refreshMediaStore() {
        ArrayList<String> pathList = new ArrayList<>();
        String path[];
        if (this.imageCursor != null && this.videoCursor != null) {
            try {
                // onLoadFinished runs on the main thread, and there runOnUiThread runs the task at
                // once. Both cursors stay open: their loaders own them and deliver them again when
                // the screen is recreated, and one loader's reload reads the other's cursor anew.
                this.runOnUiThread(new DateImageScanTask(this, pathList));
            } catch (Exception e) {
                ;
            }

            if (this.videoCursor != null) {
                try {
                    this.runOnUiThread(new DateVideoScanTask(this, pathList));
                } catch (Exception e) {
                    ;
                }
            }
            try {
                // Grouping runs only after both scans have added their rows, and loading only
                // after grouping, because each task runs immediately and in this order.
                this.runOnUiThread(new DateGroupBuilder(this));
                this.runOnUiThread(new DateLoadRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // pathList is complete at this point because the tasks above ran synchronously.
            // EmptyScanListener receives the scan completion callbacks.
            path = pathList.toArray(new String[pathList.size()]);
            try {
                MediaScannerConnection.scanFile(this.getApplicationContext(), path, null, new EmptyScanListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Stores the delivered cursor under its loader id, then refreshes. An unknown id returns
     * without refreshing. A reload of either loader rebuilds from both cursors, since
     * refreshMediaStore reads both fields.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case MEDIA_IMAGE:
                this.imageCursor = data;
                break;
            case MEDIA_VIDEO:
                this.videoCursor = data;
                break;
            default:
                return;
        }

        this.refreshMediaStore();
    }


    public void shareSelected(String appName, ArrayList<Uri> uris) {
        boolean isDefault = appName.equalsIgnoreCase("");
        // If startActivity fails, for example because no app accepts the intent, the exception is
        // printed. The selection is still cleared and the adapter is set again below.
        try {
            if (isDefault) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                shareIntent.setType("*/*");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                // The selection is cleared before the share starts. The URI list was built
                // beforehand, so it stays intact.
                this.setSelectionMode(false);
                this.startActivity(shareIntent);
                MyApplication.soundEnabled = false;
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
                intent.setType("*/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                this.setSelectionMode(false);
                this.startActivity(intent);
                MyApplication.soundEnabled = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.setSelectionMode(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.gridView.setAdapter(this.sectionAdapter);
    }

    /**
     * Audio, albums and videos start their screen and finish this one; albums and videos also
     * store 1 or 2 with setAppScreenOpenCount. Categories opens on top without finishing this
     * screen. Photos is this screen, so it does nothing, which keeps the reselection in onResume
     * harmless. The method always returns true, so the tapped item shows as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;

        switch (item.getItemId()) {
            case R.id.navigation_audio:

                this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                intent = this.audioIntent;
                this.startActivity(intent);
                this.finish();
                break;
            case R.id.navigation_categories:

                this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                intent = this.categoriesIntent;
                this.startActivity(intent);
                return true;
            case R.id.navigation_photos:
                break;
            case R.id.navigation_albums:
                MyApplication.setAppScreenOpenCount(this, 1);
                this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                this.startActivity(this.photosIntent);
                this.finish();
                return true;
            case R.id.navigation_videos:
                MyApplication.setAppScreenOpenCount(this, 2);
                this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                this.startActivity(this.videosIntent);
                this.finish();
                return true;
            default:
                break;
        }

        return true;
    }

    /**
     * Builds a CursorLoader over external images or videos with all columns and no filter, newest
     * first by datetaken. An unknown id yields null. Only the image loader clears sections and
     * loadedItems, so a video reload on its own keeps the rows already gathered.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case MEDIA_IMAGE:
                this.sections.clear();
                this.loadedItems.clear();
                return new CursorLoader(this.getApplicationContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "datetaken DESC");
            case MEDIA_VIDEO:
                return new CursorLoader(this.getApplicationContext(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, "datetaken DESC");
            default:
                return null;
        }
    }

    /**
     * Cancels any pending load for the two media loaders. Other ids are ignored.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (loader.getId() == MEDIA_IMAGE || loader.getId() == MEDIA_VIDEO) {
            loader.cancelLoad();
        }

    }

    /**
     * Moves the selected files into hidden folders under external storage by renaming them. It
     * then queues every source and target path on mediaRefresher and schedules the follow-up step.
     * onPostExecute runs on the main thread, so its Handler posts to the main looper.
     */
    @SuppressLint({"StaticFieldLeak"})
    public class HideMediaTask extends AsyncTask {
        // sourcePaths and targetPaths collect only successful moves. attemptCount and
        // suffixCounter are working state for createUniqueFile and are zeroed before each file.
        public ArrayList<String> sourcePaths;
        public ArrayList<String> targetPaths;
        public int attemptCount;
        public int suffixCounter;
        public ArrayList<MediaItem> selectedItems;
        public boolean failed = false;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            int i;
            // The selection is read from the shared mediaItems list on the background thread, so
            // the list must not change while the task runs.
            for (i = 0; i < DateActivity.this.mediaItems.size(); ++i) {
                if (DateActivity.this.mediaItems.get(i).selected) {
                    this.selectedItems.add(DateActivity.this.mediaItems.get(i));
                }
            }

            // mkdirs also creates the parent .com.minetia.gallery folder. Both folder names start
            // with a dot.
            File photosFolder = new File(Environment.getExternalStorageDirectory() + "/.com.minetia.gallery/.Photos/");
            // If folder creation fails, exists() stays false and every item bound for that folder
            // is skipped without setting failed.
            if (!photosFolder.exists()) {
                photosFolder.mkdirs();
                photosFolder.mkdir();
            }

            File videosFolder = new File(Environment.getExternalStorageDirectory() + "/.com.minetia.gallery/.Videos/");
            if (!videosFolder.exists()) {
                videosFolder.mkdirs();
                videosFolder.mkdir();
            }

            try {
                for (i = 0; i < this.selectedItems.size(); ++i) {
                    try {
                        // mediaType "1" goes to .Photos and every other value goes to .Videos. A
                        // null mediaType throws, and the per-item catch skips that item.
                        File sourceFile = new File(this.selectedItems.get(i).path);
                        File targetDir;
                        if (this.selectedItems.get(i).mediaType.equalsIgnoreCase("1")) {
                            targetDir = photosFolder;
                        } else {
                            targetDir = videosFolder;
                        }
                        // Only existing files under the external storage root are moved. A file
                        // outside that root is skipped and failed stays false.
                        if (sourceFile.exists() && targetDir.exists() && sourceFile.getAbsolutePath().startsWith(storageDir.getAbsolutePath())) {
                            try {
                                File path = new File(targetDir + "/" + sourceFile.getName());
                                this.attemptCount = 0;
                                this.suffixCounter = 0;
                                File uniquePath = this.createUniqueFile(path);
                                // renameTo never copies, so it succeeds only when source and
                                // target are on the same file system.
                                boolean success = sourceFile.renameTo(uniquePath);

                                // A failed rename records nothing and is reported when the task
                                // ends.
                                if (success) {
                                    this.targetPaths.add(uniquePath.getAbsolutePath());
                                    this.sourcePaths.add(sourceFile.getAbsolutePath());
                                } else {
                                    this.failed = true;
                                }
                            } catch (Exception e) {
                                ;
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
        public void onPostExecute(Object param) {
            super.onPostExecute(param);
            // Source paths are appended to the target paths, so mediaRefresher gets both the
            // vacated and the new locations in one list.
            this.targetPaths.addAll(this.sourcePaths);
            mediaRefresher.enqueueAll(this.targetPaths);

            Handler handler = new Handler();
            // HideItemsCompleteRunnable runs one second after the paths are queued, on the thread
            // that created this Handler. After a failed rename the failure is shown instead and
            // only the selection is cleared.
            if (this.failed) {
                Toast.makeText(DateActivity.this.getApplicationContext(), "can`t modify this file!", Toast.LENGTH_LONG).show();
                handler.postDelayed(new DateSelectionClearRunnable(DateActivity.this), (long) 1000);
            } else {
                handler.postDelayed(new HideItemsCompleteRunnable(DateActivity.this), (long) 1000);
            }
        }

        // appends a "(n)" counter to the name until no file with that name exists
        public final File createUniqueFile(File targetFile) {
            // attemptCount grows with each recursive call, but the loop below only repeats one
            // assignment, so the suffix is always "(" + suffixCounter + ")". Trace with a.jpg
            // taken and both counters at 0: the first call tries a(0).jpg. If that also exists,
            // the suffix is stripped back to a.jpg, and the next call tries a(1).jpg, and so on
            // until a name is free.
            ++this.attemptCount;


            File candidate;
            if (targetFile.exists()) {
                try {
                    // With no dot, lastIndexOf gives -1, so extension becomes the whole name and
                    // clip yields clip(0).clip. A name ending in a dot gives an empty extension.
                    String extension = targetFile.getName().substring(targetFile.getName().lastIndexOf(".") + 1);
                    String nameWithoutExt = targetFile.getName();

                    try {
                        int dotIndex = targetFile.getName().lastIndexOf(".");
                        if (dotIndex >= 0) {
                            nameWithoutExt = targetFile.getName().substring(0, dotIndex);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String suffix ="";
                    for(int i=0; i<attemptCount; i++){

                        try {
                            suffix = "(" + this.suffixCounter+ ")";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    this.suffixCounter++;

                    candidate = new File(targetFile.getParent() + "/"
                            + nameWithoutExt + suffix
                            + "." + extension);


                    if (candidate.exists()) {
                        try {
                            // replace removes every occurrence of the suffix text anywhere in the
                            // absolute path, not only in the file name.
                            String pathWithoutSuffix = candidate.getAbsolutePath().replace(suffix, "");
                            candidate = new File(pathWithoutSuffix);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The recursion stops at the first path that doesn't exist. Any exception
                    // returns the path passed in, which may still exist.
                    return createUniqueFile(candidate);

                } catch (Exception e) {
                    e.printStackTrace();
                    return targetFile;
                }
            } else {
                return targetFile;
            }


        }

        {
            // This instance initializer runs before the constructor body, so the lists exist
            // before doInBackground adds to them.
            this.sourcePaths = new ArrayList();
            this.targetPaths = new ArrayList();
            this.attemptCount = 0;
            this.suffixCounter = 0;
            this.selectedItems = new ArrayList();
        }
    }



    /**
     * Copies or moves the selected files into folderPath, depending on the activity's copyMode
     * when the background work starts. It then queues the touched paths on mediaRefresher, shows a
     * result toast, and clears the selection one second later.
     */
    @SuppressLint({"StaticFieldLeak"})
    public class MoveOrCopyTask extends AsyncTask {
        // A move fills both lists. A copy records paths only in targetPaths, through copyFile and
        // through the copy loop.
        public ArrayList<String> sourcePaths = new ArrayList();
        public ArrayList<String> targetPaths = new ArrayList();
        public int attemptCount = 0;
        public int suffixCounter = 0;
        public ArrayList<MediaItem> selectedItems = new ArrayList();
        public String folderPath;
        public boolean failed = false;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] objParams) {
            int i;
            for (i = 0; i < DateActivity.this.mediaItems.size(); ++i) {
                if (DateActivity.this.mediaItems.get(i).selected) {
                    this.selectedItems.add(DateActivity.this.mediaItems.get(i));
                }
            }

            File toDir = new File(folderPath);


            try {
                // listFiles returns null when folderPath is not a readable directory. The
                // resulting NullPointerException is caught here, and the task carries on.
                if (toDir.listFiles().length == 1) {
                    try {
                        // removes the placeholder file when it is the only entry of the folder
                        File file = toDir.listFiles()[0].getAbsoluteFile();
                        if ((file.getName().equalsIgnoreCase("Xnak2p12fom_l082.png") || file.getName().equalsIgnoreCase("Xnak2p12fom_l2020.mp4")) && file.exists()) {
                            file.delete();
                            // The deleted file's path goes into the same list as the others, so
                            // mediaRefresher handles it as well.
                            this.targetPaths.add(file.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            } catch (Exception e) {

                e.printStackTrace();
            }


            boolean copy;
            try {
                // copyMode is read once here. Changing it later doesn't affect this run, but it
                // does change which toast onPostExecute picks.
                copy = DateActivity.this.copyMode;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            try {
                if (!copy) {
                    for(i=0; i<this.selectedItems.size(); i++){
                        try{
                            File sourceFile = new File(this.selectedItems.get(i).path);

                            if(sourceFile.exists() && toDir.exists() && sourceFile.getAbsolutePath().startsWith(storageDir.getAbsolutePath())){

                                try {
                                    File targetFile = new File(toDir + "/" + sourceFile.getName());
                                    this.attemptCount = 0;
                                    this.suffixCounter =0;
                                    File uniqueFile = this.createUniqueFile(targetFile);
                                    boolean success = sourceFile.renameTo(uniqueFile);

                                    // A failed rename (e.g. onto another volume) records nothing
                                    // and is reported when the task ends.
                                    if (success) {
                                        this.targetPaths.add(uniqueFile.getAbsolutePath());
                                        this.sourcePaths.add(sourceFile.getAbsolutePath());
                                    } else {
                                        this.failed = true;
                                    }
                                } catch (Exception e) {
                                    ;
                                }
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    return null;
                }
                // Copy branch: each file is copied to a free name in toDir and its target path is
                // recorded. Any exception from createUniqueFile or copyFile marks the task as
                // failed.
                for(i=0; i<this.selectedItems.size(); i++){

                    try{
                        File sourceFile = new File(this.selectedItems.get(i).path);

                        if(sourceFile.exists() && toDir.exists() && sourceFile.getAbsolutePath().startsWith(storageDir.getAbsolutePath())){
                            try {
                                File targetFile = new File(toDir + "/" + sourceFile.getName());
                                // skip when the target is the source file itself
                                if(!targetFile.getAbsolutePath().equalsIgnoreCase(sourceFile.getAbsolutePath())){

                                    try{
                                        // The counters are zeroed after each call here. The field
                                        // initializers give the first call zeros, so every call
                                        // still starts from zero.
                                        File uniqueFile = this.createUniqueFile(targetFile);
                                        this.attemptCount = 0;
                                        this.suffixCounter = 0;
                                        this.copyFile(sourceFile, uniqueFile);
                                        this.targetPaths.add(uniqueFile.getAbsolutePath());
                                    }
                                    catch(Exception e){
                                        e.printStackTrace();
                                        this.failed = true;
                                    }


                                }
                            } catch (Exception e) {
                                ;
                            }
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        // Any failure takes priority in the toast. Otherwise the move or copy message is chosen
        // from the activity's copyMode at this moment. The selection is cleared one second later
        // on the main looper, whatever the outcome.
        @Override
        public void onPostExecute(Object param) {
            super.onPostExecute(param);
            this.targetPaths.addAll(this.sourcePaths);
            mediaRefresher.enqueueAll(this.targetPaths);
            if (this.failed) {
                Toast.makeText(DateActivity.this.getApplicationContext(), "can`t modify this file!", Toast.LENGTH_LONG).show();
            } else if (!DateActivity.this.copyMode) {
                Toast.makeText(DateActivity.this.getApplicationContext(), "Items Move Successfully", Toast.LENGTH_LONG).show();
            } else if (DateActivity.this.copyMode) {
                Toast.makeText(DateActivity.this.getApplicationContext(), "Items Paste Successfully", Toast.LENGTH_LONG).show();
            }

            Handler h = new Handler();
            h.postDelayed(new DateSelectionClearRunnable(DateActivity.this), (long) 1000);
        }

        // folderPath must name the destination directory. It is only read in doInBackground.
        public MoveOrCopyTask(String folderPath) {
            this.folderPath = folderPath;
        }

        // appends a "(n)" counter to the name until no file with that name exists
        public final File createUniqueFile(File targetFile) {
            ++this.attemptCount;


            File candidate;
            if (targetFile.exists()) {
                try {
                    String extension = targetFile.getName().substring(targetFile.getName().lastIndexOf(".") + 1);
                    String nameWithoutExt = targetFile.getName();

                    try {
                        int dotIndex = targetFile.getName().lastIndexOf(".");
                        if (dotIndex >= 0) {
                            nameWithoutExt = targetFile.getName().substring(0, dotIndex);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String suffix ="";
                    for(int i=0; i<attemptCount; i++){

                        try {
                            suffix = "(" + this.suffixCounter+ ")";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    this.suffixCounter++;

                    candidate = new File(targetFile.getParent() + "/"
                            + nameWithoutExt + suffix
                            + "." + extension);


                    if (candidate.exists()) {
                        try {
                            String pathWithoutSuffix = candidate.getAbsolutePath().replace(suffix, "");
                            candidate = new File(pathWithoutSuffix);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return createUniqueFile(candidate);

                } catch (Exception e) {
                    e.printStackTrace();
                    return targetFile;
                }
            } else {
                return targetFile;
            }


        }

        // Copies through NIO channels with a 64 KiB direct buffer, then records the source and
        // target paths. flip readies the bytes just read for writing, and clear readies the buffer
        // for the next read. Exceptions are printed and rethrown, so the caller sets failed.
        public final void copyFile(File sourceFile, File targetFile) throws IOException {
            try {
                FileInputStream inStream = new FileInputStream(sourceFile);
                FileOutputStream outStream = new FileOutputStream(targetFile);
                FileChannel inChannel = inStream.getChannel();
                FileChannel outChannel = outStream.getChannel();
                ByteBuffer buffer = ByteBuffer.allocateDirect(65536);

                // read returns -1 only at end of file. A read of zero bytes just loops again. A
                // failed write ends the copy and reaches the caller, which records nothing.
                while (inChannel.read(buffer) != -1) {
                    try {
                        buffer.flip();
                        outChannel.write(buffer);
                        buffer.clear();
                    } catch (Exception e) {
                        throw e;
                    }
                }

                outChannel.close();
                inChannel.close();
                this.targetPaths.add(sourceFile.getAbsolutePath());
                this.targetPaths.add(targetFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }
    }


    /**
     * For the storage request, re-checks the permission itself rather than reading grantResults.
     * If granted, it starts both loaders as onCreate does. If refused, it shows a snackbar whose
     * OK action goes to PermissionSnackbarListener.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            if (this.hasStoragePermission()) {
                this.sections.clear();
                this.loadedItems.clear();
                this.getLoaderManager().initLoader(MEDIA_IMAGE, null, this);
                this.getLoaderManager().initLoader(MEDIA_VIDEO, null, this);
            } else {
                try {
                    Snackbar snackbar = Snackbar.make(this.findViewById(R.id.main_content), "First Get Gallery Storage Permission", Snackbar.LENGTH_LONG);
                    snackbar.setAction("OK", new PermissionSnackbarListener(this));
                    snackbar.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Reselects the photos tab whenever the screen comes back, for example after the categories
     * screen was opened on top of it. onNavigationItemSelected ignores photos, so nothing else
     * happens.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            this.bottomNavigation.setSelectedItemId(R.id.navigation_photos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One grid cell's data. selected is the per-item selection flag read by getView,
     * getSelectedUris and the file tasks. Unlike DateItem, the constructor takes width before
     * height, and it leaves label unset.
     */
    public class MediaItem {
        public Uri uri;
        public String path;
        public String label;
        public String mediaType;
        public Long dateTaken;
        public int width;
        public int height;
        public boolean selected = false;

        public MediaItem(Uri uri, String path, String mediaType, Long dateTaken, int width, int height) {
            this.uri = uri;
            this.path = path;
            this.mediaType = mediaType;
            this.dateTaken = dateTaken;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * One row read from the image or video cursor, before grouping. mediaType is "1" for a photo
     * and "2" for a video; height and width are the two int columns the loaders pass.
     */
    public class DateItem {
        public Uri uri;
        public String path;
        public String mediaType;
        public Long dateTaken;
        public int height;
        public int width;

        public DateItem(Uri uri, String path, String mediaType, Long dateTaken, int height, int width) {
            this.uri = uri;
            this.path = path;
            this.mediaType = mediaType;
            this.dateTaken = dateTaken;
            this.height = height;
            this.width = width;
        }
    }

    /**
     * Adapter over the activity's mediaItems, wrapped by PinnedSectionAdapter, which adds the day
     * headers. selectionMode together with each item's flag decides whether a cell shows the
     * selection overlay.
     */
    public class MediaAdapter extends BaseAdapter {
        public boolean selectionMode = false;
        public LayoutInflater inflater;
        /**
         * holder is overwritten on every getView call and is valid only for the view currently
         * being bound.
         */
        public MediaAdapter.ViewHolder holder;


        public MediaAdapter() {
            this.inflater = LayoutInflater.from(DateActivity.this.getApplicationContext());
            this.inflater.inflate(R.layout.grid_item, null);
        }

        /**
         * Marks every item without touching selectionMode. Callers must turn the mode on first, as
         * onClick does, or the overlays stay hidden.
         */
        public void selectAll() {
            Iterator<MediaItem> items = DateActivity.this.mediaItems.iterator();

            while (items.hasNext()) {
                MediaItem item = items.next();
                item.selected = true;
            }

            // The title shows the total item count; for example, 42 items give 42.
            DateActivity.this.titleText.setText("" + DateActivity.this.mediaItems.size());
            this.notifyDataSetChanged();
        }

        /**
         * Returns URIs in list order. It must be called before setSelectionMode(false), which
         * clears the flags.
         */
        public ArrayList<Uri> getSelectedUris() {
            ArrayList<Uri> uris = new ArrayList();
            Iterator<MediaItem> items = DateActivity.this.mediaItems.iterator();

            while (items.hasNext()) {
                MediaItem item = items.next();
                if (item.selected) {
                    uris.add(item.uri);
                }
            }

            return uris;
        }

        @Override
        public int getCount() {
            // A null mediaItems list reads as an empty grid, because the exception is caught and 0
            // is returned.
            try {
                return DateActivity.this.mediaItems.size();
            } catch (Exception e) {
                return 0;
            }

        }

        @Override
        public Object getItem(int position) {
            return DateActivity.this.mediaItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled views keep their ViewHolder in the tag, so findViewById runs only when a
            // cell view is first inflated.
            if (view == null) {
                view = this.inflater.inflate(R.layout.grid_item, null);
                this.holder = new MediaAdapter.ViewHolder();
                this.holder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                this.holder.selectedOverlay = (ImageView) view.findViewById(R.id.selectedOverlay);
                this.holder.videoIcon = (ImageView) view.findViewById(R.id.videoIcon);
                view.setTag(this.holder);
            } else {
                this.holder = (MediaAdapter.ViewHolder) view.getTag();
            }

            MediaItem item = DateActivity.this.mediaItems.get(position);
            try {
                // glideRequest, the video icon, loads as the thumbnail alongside the real image.
                // Load exceptions are ignored.
                Glide.with(DateActivity.this.getApplicationContext())
                        .load(item.uri)
                        .thumbnail(DateActivity.this.glideRequest)
                        .into(this.holder.thumbnail);

            } catch (Exception e) {
                ;
            }

            try {
                // Only mediaType "2" shows the video badge. A null type throws and is printed,
                // leaving the badge as the recycled view had it.
                if (item.mediaType.equalsIgnoreCase("2")) {
                    this.holder.videoIcon.setVisibility(View.VISIBLE);
                } else {
                    this.holder.videoIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The overlay needs both the adapter mode and the item flag. Leaving selection mode
            // therefore hides every overlay, even before the flags are reset.
            if (this.selectionMode && item.selected) {
                this.holder.selectedOverlay.setVisibility(View.VISIBLE);
            } else {
                this.holder.selectedOverlay.setVisibility(View.GONE);
            }

            // New listeners are created on every bind, so each one captures the current item and
            // position. A recycled view's old listeners are replaced.
            view.setOnClickListener(new DateItemClickListener(DateActivity.this, this, item, position));
            view.setOnLongClickListener(new DateItemLongClickListener(DateActivity.this));
            return view;
        }

        /**
         * Holds the three image views of one grid cell, so a recycled view skips the lookups.
         */
        public class ViewHolder {
            public ImageView thumbnail;
            public ImageView selectedOverlay;
            public ImageView videoIcon;
        }
    }
}
