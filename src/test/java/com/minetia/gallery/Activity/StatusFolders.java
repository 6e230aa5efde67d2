/*
 * Creates and removes files in the fixed, absolute statuses folders the app scans. start must run
 * first: it takes an exclusive lock on a file in the temp folder and holds it until cleanUp. It
 * also records every missing folder from LIVE and SAVED up to the first existing ancestor. cleanUp
 * deletes those recorded folders with all their contents, then releases the lock. picture, video
 * and other create files through file, which makes the directory first.
 */
package com.minetia.gallery.Activity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The WhatsApp statuses folders at the absolute paths the app scans: tests put files there and
 * remove them (and the folders they made) afterwards, one test at a time across test runs.
 */
final class StatusFolders {
    static final File LIVE = new File("/storage/emulated/0/WhatsApp/Media/.Statuses/");
    static final File SAVED = new File("/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/");
    /**
     * Folders the tests own, each path's deepest missing folder first; e.g. if only
     * /storage/emulated/0 exists, LIVE adds .Statuses, Media, then WhatsApp.
     */
    private static final List<File> ours = new ArrayList<>();
    private static FileLock lock;

    private StatusFolders() {
    }

    /** A JPEG of width x height (any name: the app goes by the name's ending). */
    static File picture(File dir, String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file(dir, name))) {
            // A real JPEG at quality 90, so a decoder reads back exactly width x height.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new File(dir, name);
    }

    /** A video whose size the metadata retriever reports as width x height. */
    static File video(File dir, String name, int width, int height) throws IOException {
        File file = other(dir, name);
        // The shadow retriever keys the metadata by absolute path; the file itself only holds the
        // name's bytes.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
        return file;
    }

    /** A file of some bytes. */
    static File other(File dir, String name) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file(dir, name))) {
            // Writes the name's bytes, so the file is not empty for any non-empty name.
            out.write(name.getBytes("UTF-8"));
        }
        return new File(dir, name);
    }

    static File file(File dir, String name) {
        dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * Waits for the folders (test runs of other copies of the project use the same paths), then
     * notes which of the folders above the statuses folders are missing: the tests own those.
     */
    static void start() throws IOException {
        // lock() blocks until no other process holds this file's lock, which is what serialises
        // test runs sharing these paths.
        lock = FileChannel.open(new File(System.getProperty("java.io.tmpdir"), "whatsapp-statuses.lock").toPath(),
                StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
        // Stops at the first folder that exists, or at the root, so folders that were already
        // there are never recorded or deleted.
        for (File dir : new File[]{LIVE, SAVED})
            for (File d = dir; d != null && !d.exists(); d = d.getParentFile())
                ours.add(d);
    }

    /** Removes the folders the tests (or the app under test) made, with all they hold. */
    static void cleanUp() {
        for (File dir : ours)
            delete(dir);
        ours.clear();
        try {
            // Closing the channel releases the lock taken in start.
            lock.channel().close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file, which ends the recursion; failed deletes are
        // ignored.
        File[] files = file.listFiles();
        if (files != null)
            for (File f : files)
                delete(f);
        file.delete();
    }
}
