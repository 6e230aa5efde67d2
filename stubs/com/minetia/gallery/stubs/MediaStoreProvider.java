// Stand-in for the device's media store (the platform MediaProvider behind authority "media"),
// which Robolectric does not have. It answers MediaStore queries for images, video and audio
// (content://media/external/{images,video,audio}/media[/<id>]) from the real files under
// Environment.getExternalStorageDirectory(), as the media scanner would list them (files in hidden
// folders, or in folders holding a .nomedia file, are left out). Every query lists the files
// afresh into an in-memory SQLite table and runs the caller's projection, selection, arguments and
// sort order there. The thumbnail tables ({images,video}/thumbnails) answer no rows, as a store
// that keeps no thumbnails does. Delete removes the matching files, as MediaProvider does. The
// scanner's call "scan_file" answers MediaScannerConnection (connect, then scanFile) with the
// file's uri. Ids stay the same for a path as long as this provider lives. The app never registers
// it: the start example and the tests do, with
// Robolectric.buildContentProvider(MediaStoreProvider.class).create("media").
package com.minetia.gallery.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.Intent;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

    public static final String AUTHORITY = "media";

    static final int THUMBNAILS = 0, IMAGE = 1, VIDEO = 2, AUDIO = 3;
    static final String[] TYPES = {null, "images", "video", "audio"};

    static final String COLUMNS = "_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
            + " _size INTEGER, mime_type TEXT, date_added INTEGER, date_modified INTEGER, datetaken INTEGER,"
            + " bucket_id INTEGER, bucket_display_name TEXT, width INTEGER, height INTEGER, duration INTEGER,"
            + " artist TEXT, album TEXT, album_id INTEGER, media_type INTEGER";

    static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        String[] pairs = {"jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif",
                "webp", "image/webp", "bmp", "image/bmp", "heic", "image/heic",
                "mp4", "video/mp4", "3gp", "video/3gpp", "mkv", "video/x-matroska", "webm", "video/webm",
                "avi", "video/avi", "mov", "video/quicktime",
                "mp3", "audio/mpeg", "m4a", "audio/mp4", "aac", "audio/aac", "wav", "audio/x-wav",
                "ogg", "audio/ogg", "flac", "audio/flac", "amr", "audio/amr"};
        for (int i = 0; i < pairs.length; i += 2)
            MIME_TYPES.put(pairs[i], pairs[i + 1]);
    }

    final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
    final Map<String, Long> ids = new HashMap<>();
    long nextId = 1;

    @Override
    public boolean onCreate() {
        for (int type = IMAGE; type <= AUDIO; type++) {
            // Any volume name in the first path segment, internal as well as external, lists the
            // same files from external storage in this stub, unlike the platform MediaProvider,
            // which keeps the internal volume's media apart from the external volume's.
            matcher.addURI(AUTHORITY, "*/" + TYPES[type] + "/media", type);
            matcher.addURI(AUTHORITY, "*/" + TYPES[type] + "/media/#", type + 10);
        }
        matcher.addURI(AUTHORITY, "*/images/thumbnails", THUMBNAILS);
        matcher.addURI(AUTHORITY, "*/video/thumbnails", THUMBNAILS);
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // This store keeps no thumbnails: their tables have no rows, so callers decode the media.
        if (matcher.match(uri) == THUMBNAILS)
            return new MatrixCursor(projection);
        SQLiteDatabase db = load(uri);
        try {
            Cursor rows = db.query("media", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
            MatrixCursor cursor = new MatrixCursor(rows.getColumnNames());
            while (rows.moveToNext()) {
                Object[] row = new Object[rows.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    int kind = rows.getType(i);
                    row[i] = kind == Cursor.FIELD_TYPE_INTEGER ? (Object) rows.getLong(i)
                            : kind == Cursor.FIELD_TYPE_NULL ? null : rows.getString(i);
                }
                cursor.addRow(row);
            }
            rows.close();
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        } finally {
            db.close();
        }
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = load(uri);
        int count = 0;
        try {
            Cursor rows = db.query("media", new String[]{"_data"}, where(uri, selection), args(uri, selectionArgs), null, null, null);
            while (rows.moveToNext()) {
                File file = new File(rows.getString(0));
                if (!file.exists() || file.delete()) {
                    ids.remove(file.getAbsolutePath());
                    count++;
                }
            }
            rows.close();
        } finally {
            db.close();
        }
        if (count > 0)
            getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        int match = matcher.match(uri);
        if (match < 0)
            return null;
        if (match < 10)
            return "vnd.android.cursor.dir/" + TYPES[match];
        Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null);
        String type = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return type;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Cursor cursor = query(uri, new String[]{"_data"}, null, null, null);
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        if (path == null)
            throw new FileNotFoundException("No media at " + uri);
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    // The media scanner's entry point (MediaScannerConnection.connect() + scanFile(path, mime), and
    // MediaStore.scanFile): since every query reads the disk afresh, a scan only reports the uri
    // the file now has (null when it is gone or no media) and tells the observers that it changed.
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method))
            return super.call(method, arg, extras);
        File file = new File(arg);
        String mime = MIME_TYPES.get(extension(file));
        Bundle result = new Bundle();
        if (mime == null)
            return result;
        int type = mime.startsWith("image/") ? IMAGE : mime.startsWith("video/") ? VIDEO : AUDIO;
        Uri uri = Uri.parse("content://" + AUTHORITY + "/external/" + TYPES[type] + "/media");
        Cursor cursor = query(uri, new String[]{"_id"}, "_data = ?", new String[]{file.getAbsolutePath()}, null);
        if (cursor.moveToFirst())
            result.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(uri, cursor.getLong(0)));
        cursor.close();
        getContext().getContentResolver().notifyChange(uri, null);
        return result;
    }

    // The app only reads and deletes; new files enter the store by being on disk.
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert stores nothing and always gives null in this stub, unlike the platform
        // MediaProvider, which adds a row and returns the new item's uri.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Update changes nothing and always reports zero rows in this stub, unlike the platform
        // MediaProvider, which writes the given values to the matching rows and returns how many
        // it changed.
        return 0;
    }

    String where(Uri uri, String selection) {
        String where = "media_type = ?" + (matcher.match(uri) > 10 ? " AND _id = ?" : "");
        return selection == null || selection.trim().isEmpty() ? where : where + " AND (" + selection + ")";
    }

    String[] args(Uri uri, String[] selectionArgs) {
        int match = matcher.match(uri);
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(match % 10));
        if (match > 10)
            args.add(uri.getLastPathSegment());
        if (selectionArgs != null)
            args.addAll(Arrays.asList(selectionArgs));
        return args.toArray(new String[0]);
    }

    // Lists the media files of the uri's type into a new in-memory table.
    SQLiteDatabase load(Uri uri) {
        int match = matcher.match(uri);
        if (match < 0)
            throw new IllegalArgumentException("Unknown media uri " + uri);
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (" + COLUMNS + ")");
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        for (File file : files) {
            String mime = MIME_TYPES.get(extension(file));
            int type = mime.startsWith("image/") ? IMAGE : mime.startsWith("video/") ? VIDEO : AUDIO;
            if (type == match % 10)
                db.insert("media", null, row(file, mime, type));
        }
        return db;
    }

    void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null || new File(dir, ".nomedia").exists())
            return;
        for (File child : children) {
            if (child.getName().startsWith("."))
                continue;
            if (child.isDirectory())
                collect(child, files);
            else if (MIME_TYPES.containsKey(extension(child)))
                files.add(child);
        }
    }

    static String extension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    ContentValues row(File file, String mime, int type) {
        String path = file.getAbsolutePath();
        Long id = ids.get(path);
        if (id == null) {
            id = nextId++;
            ids.put(path, id);
        }
        File parent = file.getParentFile();
        String name = file.getName();
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("_data", path);
        values.put("_display_name", name);
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("_size", file.length());
        values.put("mime_type", mime);
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        values.put("datetaken", file.lastModified());
        values.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
        values.put("bucket_display_name", parent.getName());
        values.put("media_type", type);
        int width = 0, height = 0;
        long duration = 0;
        String artist = null, album = null;
        if (type == IMAGE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            width = Math.max(options.outWidth, 0);
            height = Math.max(options.outHeight, 0);
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            } catch (RuntimeException e) {
                // unreadable media keeps the defaults, as the scanner does
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    // nothing to release
                }
            }
        }
        values.put("width", width);
        values.put("height", height);
        values.put("duration", duration);
        if (type == AUDIO) {
            // Without tags the scanner names the artist "<unknown>" and the album after the folder.
            values.put("artist", artist != null ? artist : "<unknown>");
            values.put("album", album != null ? album : parent.getName());
            values.put("album_id", (long) (album != null ? album : parent.getName()).hashCode() & 0xffffffffL);
        }
        return values;
    }

    static int parse(String number) {
        try {
            return number == null ? 0 : Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
