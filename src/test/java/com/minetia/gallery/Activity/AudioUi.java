/*
 * Static helpers shared by the Audio screen tests. They idle the main looper, wait out slow
 * follow-up work, read a row's text, build sorted sets for comparison, look up a song's media
 * store uri and tap a button in the last dialog. tap() idles after clicking, so the next read sees
 * what the click changed.
 */
package com.minetia.gallery.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.minetia.gallery.TestDevice;
import com.minetia.gallery.TestUi;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

/** What the user does on the Audio screens: taps in the popup menu or the dialog shown last. */
public final class AudioUi {
    /**
     * Holds static helpers only and is never instantiated.
     */
    private AudioUi() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits out the tasks, the 1 s delays and the media scan that follow a change on disk. */
    public static void settleLong() throws InterruptedException {
        // Runs three rounds of TestDevice.settle(), one per stage named above. Work started by one
        // stage then still gets its own round to finish.
        for (int i = 0; i < 3; i++)
            TestDevice.settle();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static Set<String> set(String... items) {
        // A TreeSet sorts and folds duplicates, the same way rows() builds its sets, so the two
        // compare equal regardless of order.
        return new TreeSet<>(Arrays.asList(items));
    }

    /** The media store's content uri of this song. */
    public static Uri uriOf(File song) {
        // Matches the store row by its exact _data path. The result of moveToFirst is not checked,
        // so the song must already be in the store.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data = ?", new String[]{song.getAbsolutePath()}, null);
        cursor.moveToFirst();
        // The uri is the external audio content uri with the row's _id appended.
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
        cursor.close();
        return uri;
    }





    /** Taps the button with this id in the dialog shown last. */
    public static void tap(int button) {
        // Targets whatever dialog TestUi reports as shown last, so the tap must follow the click
        // that opened it.
        TestUi.dialog().findViewById(button).performClick();
        idle();
    }

}
