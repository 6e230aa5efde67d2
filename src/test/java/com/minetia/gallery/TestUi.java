/*
 * Helpers that act on UI the tests cannot reach by view id: the most recent popup menu and the
 * most recent dialog. Each method first idles the main looper so pending show calls take effect,
 * finds the ListView by walking the view tree with listIn, and clicks the matching row. It then
 * idles again so the click's handlers run before the test checks results.
 */
package com.minetia.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the user does on the screens: taps in the popup menu or the dialog shown last. */
public final class TestUi {
    private TestUi() {
    }

    /** Taps the item with this id in the popup menu shown last. */
    public static void tapMenuItem(int id) {
        // Idles first so a menu opened by the previous click is actually showing.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows whose item is not a MenuItem are skipped.
            if (adapter.getItem(i) instanceof MenuItem && ((MenuItem) adapter.getItem(i)).getItemId() == id) {
                // The row view is passed as null, so the list's click listener must not depend on
                // it.
                list.performItemClick(null, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    public static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row of the list in the dialog shown last whose text is label. */
    public static void tapListRow(String label) {
        ListView list = listIn(dialog().getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches by String.valueOf of each adapter item, so the label must equal the item's
            // toString exactly.
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // The row position is also passed as its id.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** Types text into the dialog shown last and taps the button with id button. */
    public static void type(int input, String text, int button) {
        Dialog dialog = dialog();
        ((TextView) dialog.findViewById(input)).setText(text);
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first and returns the first ListView found, or null when the tree holds none.
     */
    public static ListView listIn(View view) {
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
