package com.minetia.gallery.Vault;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.github.omadahealth.lollipin.lib.managers.AppLock;
import com.github.omadahealth.lollipin.lib.managers.LockManager;
import com.minetia.gallery.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** What the user does on the vault screens: PIN keys, menus, the dialog shown last. */
final class VaultUi {
    private static final int[] KEYS = {R.id.pin_code_button_0, R.id.pin_code_button_1, R.id.pin_code_button_2,
            R.id.pin_code_button_3, R.id.pin_code_button_4, R.id.pin_code_button_5, R.id.pin_code_button_6,
            R.id.pin_code_button_7, R.id.pin_code_button_8, R.id.pin_code_button_9};

    private VaultUi() {
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static AppLock lock() {
        return LockManager.getInstance().getAppLock();
    }

    /** A returning user: PIN 1234 and a recovery answer to question 1 are set. */
    static void pinSet() {
        prefs().edit().putBoolean("firstTime", true).putBoolean("recovery_set", true)
                .putString("password", "Rex").putInt("SecurityIndex", 1).apply();
        lock().setPasscode("1234");
    }

    /** No PIN gate: the grid opens at once. */
    static void pinOff() {
        prefs().edit().putBoolean("pinEnable", false).apply();
    }

    static void typePin(Vault_CustomPinActivity pin, String digits) {
        for (char c : digits.toCharArray())
            pin.findViewById(KEYS[c - '0']).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item with this id in the vault's (framework) popup menu shown last. */
    static void tapVaultMenu(int id) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(id);
        if (item.isEnabled())
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item with this id in the (appcompat) popup menu shown last. */
    static void tapMenuItem(int id) {
        ListView list = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof MenuItem && ((MenuItem) adapter.getItem(i)).getItemId() == id) {
                list.performItemClick(null, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into the dialog shown last and taps button. */
    static void type(int input, String text, int button) {
        Dialog dialog = dialog();
        ((TextView) dialog.findViewById(input)).setText(text);
        tap(dialog, button);
    }

    /** Taps the folder row with this label in the folder picker shown last. */
    static void pickFolder(String label) {
        ListView list = listIn(dialog().getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no folder " + label);
    }

    static ListView listIn(View view) {
        if (view instanceof ListView)
            return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = listIn(((ViewGroup) view).getChildAt(i));
                if (list != null)
                    return list;
            }
        }
        return null;
    }
}
