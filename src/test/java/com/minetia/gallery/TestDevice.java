/*
 * Sets up the Robolectric device the app tests run on. start registers the media-store stub and
 * grants storage permissions, picture and file write fixtures under emulated external storage, and
 * otherVolume makes a folder on a different filesystem. settle pumps the main looper until
 * AsyncTask work has finished. Tests call start before opening screens and call settle after each
 * action that starts background work.
 */
package com.minetia.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import com.minetia.gallery.stubs.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The host's part in tests: files on the emulated external storage, the media store stand-in,
 * the storage permission as a user grants it, and the main looper run while background work ends.
 */
public final class TestDevice {
    private TestDevice() {
    }

    /** Registers the media store stand-in and grants the storage permission. */
    public static void start() {
        // Registered under MediaStoreProvider.AUTHORITY so content-resolver queries for media
        // reach the stub.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStoreProvider.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /** A folder of external storage that lies on another volume (a link into /dev/shm): a rename into it fails. */
    public static File otherVolume(String folder) throws IOException {
        // /dev/shm is a tmpfs on Linux, so this helper needs a host where that directory exists.
        Path card = Files.createTempDirectory(Paths.get("/dev/shm"), "card");
        card.toFile().deleteOnExit();
        // The link lives inside external storage, but its target is on the tmpfs, so a rename into
        // it crosses filesystems and fails.
        return Files.createSymbolicLink(new File(root(), folder).toPath(), card).toFile();
    }

    /** A small JPEG of one colour in folder (relative to external storage). */
    public static File picture(String folder, String name, int color) throws IOException {
        File file = new File(dir(folder), name);
        // 64 by 48 pixels; SetWallpaperActivityTest checks the width of 64.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A file with the given bytes (videos and songs: the media store goes by the extension). */
    public static File file(String folder, String name, String content) throws IOException {
        File file = new File(dir(folder), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // UTF-8 is named explicitly so the written bytes do not depend on the platform
            // charset.
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    private static File dir(String folder) {
        File dir = new File(root(), folder);
        dir.mkdirs();
        return dir;
    }

    /**
     * Runs the main looper (1.5 s of its clock) while loaders and tasks on background threads post
     * back to it, then waits without moving the clock until those threads are done (at most 10 s).
     */
    public static void settle() throws InterruptedException {
        // 15 rounds of 100 ms advance the looper clock by 1.5 s, and the 20 ms real sleeps give
        // background threads time to post their results.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits at most 500 × 20 ms = 10 s and stops early once the pool has no running or queued
        // task. idleMainLooper() runs only what is due now and never moves the clock.
        for (int i = 0; i < 500 && pool.getActiveCount() + pool.getQueue().size() > 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // A final idle runs whatever the last finished task posted.
        ShadowLooper.idleMainLooper();
    }
}
