/*
 * Robolectric tests that drive SettingsActivity through RemoteDocument.open, so endProcess can
 * close every screen a test made. The theme test chains screens: a click stores NIGHT_MODE and
 * finishes the screen, and the restart intent it left is opened as the next screen. Running the
 * application's onCreate again then shows the stored choice winning over the current default night
 * mode. Before each test, AppCompat's static delegate registry is emptied by reflection; after
 * each test, the statics the tests change are put back.
 */
package com.minetia.gallery.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import com.minetia.gallery.TestDevice;
import com.minetia.gallery.Vault.Vault_Activity;
import com.minetia.gallery.TestUi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collection;

/** Settings: day and night theme, the columns dialog, rate, share, privacy and the hidden files. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The store link the rate button opens and the share text ends with.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.photoviewer";

    /**
     * A theme switch recreates every open AppCompat screen; screens earlier test classes left open
     * in this JVM are not part of this app start, so they are forgotten first.
     */
    @Before
    public void forgetScreensOfEarlierTests() throws Exception {
        // Reads a private static AppCompat field by name; if the library lacks a field with this
        // name, getDeclaredField throws and every test in the class fails.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    @After
    public void endProcess() {
        RemoteDocument.closeAll();
        // The columns test leaves launchCounter at 3 and the rate test leaves soundEnabled false,
        // so both are reset for whatever runs next.
        MyApplication.launchCounter = 0;
        MyApplication.soundEnabled = true;
    }

    private static SettingsActivity open(Intent intent) {
        return RemoteDocument.open(SettingsActivity.class, intent);
    }

    private static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so each call yields the next intent started
        // after it, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int checkMark(Activity activity, int id) {
        // Compares the resource the check mark's drawable was created from, so check and uncheck
        // are told apart by drawable id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void dayThemeIsStoredTheScreenRestartsInItAndTheNextStartKeepsIt() {
        SettingsActivity night = open(new Intent());
        // With no stored choice, the night row is the one checked.
        assertEquals(R.drawable.check, checkMark(night, R.id.nightthemeImageView));
        night.findViewById(R.id.daythemelayout).performClick();
        // The default passed is true, so reading false proves the click wrote false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(night).getBoolean("NIGHT_MODE", true));
        assertTrue(night.isFinishing());
        Intent restart = next(night);
        assertEquals(SettingsActivity.class.getName(), restart.getComponent().getClassName());

        SettingsActivity day = open(restart);
        // Opening the restart intent applies the stored day choice to AppCompat's default mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(R.drawable.check, checkMark(day, R.id.lightthemeImageView));
        assertEquals(R.drawable.uncheck, checkMark(day, R.id.nightthemeImageView));
        day.onBackPressed();
        assertEquals(PhotosActivity.class.getName(), next(day).getComponent().getClassName());

        // Forces night mode and reruns the application's start; the stored false must switch it
        // back to MODE_NIGHT_NO.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        RuntimeEnvironment.getApplication().onCreate();
        assertFalse(MyApplication.getInstance().isNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        day.findViewById(R.id.nightthemeLayout).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(day).getBoolean("NIGHT_MODE", false));
        // The back press's intent was already taken at the earlier assertion, so next(day) now
        // returns the restart intent left by the night click.
        open(next(day));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void columnsDialogStoresTheCountAndTellsTheDateScreen() {
        // With the DateScreen extra, leaving the screen reports through its result whether the
        // column count changed.
        SettingsActivity settings = open(new Intent().putExtra("DateScreen", true));
        settings.findViewById(R.id.opencolumn).performClick();
        // Picking row "3" stores the count in both launchCounter and the grid count that
        // getGridCount reads.
        TestUi.tapListRow("3");
        assertEquals(3, MyApplication.launchCounter);
        assertEquals(3, MyApplication.getGridCount(settings));
        settings.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void leavingWithoutAColumnChangeReportsNoChange() {
        SettingsActivity settings = open(new Intent().putExtra("DateScreen", true));
        settings.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
    }

    @Test
    public void rateShareAndPrivacyOpenTheirPages() {
        SettingsActivity settings = open(new Intent());
        settings.findViewById(R.id.ratingsLayout).performClick();
        Intent rate = next(settings);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());
        // Opening the rate page turns soundEnabled off.
        assertFalse(MyApplication.soundEnabled);

        settings.findViewById(R.id.shareLayout).performClick();
        Intent chooser = next(settings);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));

        settings.findViewById(R.id.privacyLayout).performClick();
        assertEquals("https://photo-viewer.example/privacy_policy", next(settings).getDataString());
    }

    @Test
    public void adsThatNeverFillHideTheBannerAndLetTheHiddenFilesRowOpenTheVault() throws Exception {
        SettingsActivity settings = open(new Intent());
        // Lets the ad load finish; ads never fill here, so the banner ends up GONE.
        TestDevice.settle();
        assertEquals(View.GONE, settings.findViewById(R.id.view_banner).getVisibility());
        settings.findViewById(R.id.showhiddensettings).performClick();
        assertEquals(Vault_Activity.class.getName(), next(settings).getComponent().getClassName());
    }
}
