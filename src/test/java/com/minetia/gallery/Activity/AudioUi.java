package com.minetia.gallery.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.minetia.gallery.TestDevice;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

/** What the user does on the Audio screens: taps in the popup menu or the dialog shown last. */
public final class AudioUi {
    private AudioUi() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits out the tasks, the 1 s delays and the media scan that follow a change on disk. */
    public static void settleLong() throws InterruptedException {
        for (int i = 0; i < 3; i++)
            TestDevice.settle();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static Set<String> set(String... items) {
        return new TreeSet<>(Arrays.asList(items));
    }

    /** The media store's content uri of this song. */
    public static Uri uriOf(File song) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data = ?", new String[]{song.getAbsolutePath()}, null);
        cursor.moveToFirst();
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
        cursor.close();
        return uri;
    }

    /** Taps the item with this id in the popup menu shown last. */
    public static void tapMenuItem(int id) {
        idle();
        ListView list = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((MenuItem) adapter.getItem(i)).getItemId() == id) {
                list.performItemClick(null, i, adapter.getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    public static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row of the list in the dialog shown last whose text is label. */
    public static void tapListRow(String label) {
        ListView list = listIn(dialog().getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                idle();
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
        idle();
    }

    /** Taps the button with this id in the dialog shown last. */
    public static void tap(int button) {
        dialog().findViewById(button).performClick();
        idle();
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
