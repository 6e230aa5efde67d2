/*
 * Helpers shared by the online-screen tests. start prepares the device and serves a fresh copy of
 * the stub wallpapers, and open builds an activity through its lifecycle and waits for its
 * background loads. follow opens whichever screen an activity last started, tapCell and pull fire
 * user gestures, and saved gives the path where downloads land. Setup must call start, or device
 * alone, before any open, because device clears static state left by earlier tests.
 */
package com.minetia.gallery.Online;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.TestDevice;
import com.minetia.gallery.stubs.WallpaperServer;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

/** The online screens' host: the wallpaper server on a copy of its data, and what the user does. */
public final class OnlineUi {
    private OnlineUi() {
    }

    /** Starts the wallpaper server on a free port serving a copy of stubs/wallpapers in dir. */
    public static WallpaperServer start(File dir) throws Exception {
        device();
        // The data is copied so tests can delete, rewrite or rename served files without touching
        // the stubs folder, which is read relative to the working directory.
        copy(new File("stubs/wallpapers"), dir);
        // Port 0 lets the server take any free port; tests reach it through server.baseUrl.
        return WallpaperServer.start(dir, 0);
    }

    /**
     * The device, with what the app keeps in statics across tests cleared: the key, and
     * FileProvider's roots, which hold the external storage of an earlier test.
     */
    public static void device() throws Exception {
        TestDevice.start();
        MyApplication.sharedText = null;
        // sCache is private and static, so it is reached by reflection. After clearing it,
        // FileProvider rebuilds its roots from the current test's external storage.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static void copy(File from, File to) throws IOException {
        to.mkdirs();
        // listFiles returns null for a path that is not a directory, so a missing stubs folder
        // throws here.
        for (File file : from.listFiles()) {
            if (file.isDirectory()) {
                copy(file, new File(to, file.getName()));
            } else {
                Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Starts a screen as the app does and waits for its load. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        // setup drives create, start, postCreate, resume and visible, then settle lets loads
        // started there finish.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestDevice.settle();
        return activity;
    }

    /** Opens the screen that activity started last, checking it is the one expected. */
    public static <T extends Activity> T follow(Activity activity, Class<T> screen) throws InterruptedException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // next is null when nothing was started, and the message then reads "started null".
        if (next == null || !next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started " + next);
        }
        return open(screen, next);
    }

    /** Taps the cell at position of a grid. */
    public static void tapCell(RecyclerView grid, int position) throws InterruptedException {
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out, so
        // position must be on screen.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(
                com.minetia.gallery.R.id.item_online_thumbnail_home).performClick();
        TestDevice.settle();
    }

    /** Pulls to refresh: the layout's listener is what the pull gesture fires. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // mListener is private. Calling it directly runs the same refresh code a pull gesture
        // would, without the gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        TestDevice.settle();
    }

    /** The saved copy of a wallpaper: the downloads' folder on external storage. */
    public static File saved(String name) {
        // This is the same folder the setter test saves its picture into.
        return new File(TestDevice.root(), "com.minetia.gallery/" + name);
    }
}
