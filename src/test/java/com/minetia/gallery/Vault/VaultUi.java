/*
 * Acts as the user on the vault screens and gives tests the shared preferences and lock manager
 * that the vault code reads. Each action helper idles the main looper after clicking, so any work
 * the click posted has run before the test asserts.
 */
package com.minetia.gallery.Vault;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.github.omadahealth.lollipin.lib.managers.AppLock;
import com.github.omadahealth.lollipin.lib.managers.LockManager;
import com.minetia.gallery.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

/** What the user does on the vault screens: PIN keys, menus, the dialog shown last. */
final class VaultUi {
    /**
     * Key ids indexed by digit, so KEYS[c - '0'] maps '0' to '9' onto their buttons; any other
     * character indexes outside 0..9 and throws.
     */
    private static final int[] KEYS = {R.id.pin_code_button_0, R.id.pin_code_button_1, R.id.pin_code_button_2,
            R.id.pin_code_button_3, R.id.pin_code_button_4, R.id.pin_code_button_5, R.id.pin_code_button_6,
            R.id.pin_code_button_7, R.id.pin_code_button_8, R.id.pin_code_button_9};

    private VaultUi() {
    }

    static SharedPreferences prefs() {
        // The application's default preferences, where flags such as firstTime, pinEnable and
        // recovery_set live.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static AppLock lock() {
        // The lollipin LockManager singleton's lock, through which tests set and check passcodes.
        return LockManager.getInstance().getAppLock();
    }

    /** A returning user: PIN 1234 and a recovery answer to question 1 are set. */
    static void pinSet() {
        // firstTime and recovery_set mark setup as done; "password" holds the recovery answer,
        // while the PIN itself goes to the lock.
        prefs().edit().putBoolean("firstTime", true).putBoolean("recovery_set", true)
                .putString("password", "Rex").putInt("SecurityIndex", 1).apply();
        lock().setPasscode("1234");
    }

    /** No PIN gate: the grid opens at once. */
    static void pinOff() {
        prefs().edit().putBoolean("pinEnable", false).apply();
    }

    static void typePin(Vault_CustomPinActivity pin, String digits) {
        // Taps each digit, then idles once, so the PIN screen has handled the whole entry before
        // the caller checks toasts or finish state.
        for (char c : digits.toCharArray())
            pin.findViewById(KEYS[c - '0']).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item with this id in the vault's (framework) popup menu shown last. */
    static void tapVaultMenu(int id) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(id);
        // A disabled item is skipped without error; the item listener is called directly instead
        // of clicking through the menu.
        if (item.isEnabled())
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        shadowOf(Looper.getMainLooper()).idle();
    }



    static void tap(Dialog dialog, int id) {
        // Clicks a view inside the given dialog and idles so its handler has run.
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }



}
