/*
 * Feeds file paths to the media scanner one batch at a time. enqueue and enqueueAll append a batch
 * and call scanNext, which starts the next batch only when none is pending: it stores the batch in
 * pendingPaths and then connects. Once connected, each pending path is submitted with a MIME type
 * guessed from its extension. Each completion is reported to the listener and counted, and when
 * the count reaches the batch size the connection is closed, the finished batch is reported, the
 * state is reset and the next batch starts.
 */
package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.LinkedList;
import java.util.List;

public class MediaScanQueue implements MediaScannerConnection.MediaScannerConnectionClient {
    public MediaScannerConnection connection;
    public ScanListener listener;
    public String[] pendingPaths;
    public LinkedList<String[]> queue = new LinkedList<>();
    public int scannedCount = 0;

    public MediaScanQueue(Context context, ScanListener scanListener) {
        this.connection = new MediaScannerConnection(context.getApplicationContext(), this);
        this.listener = scanListener;
    }

    public final void scanNext() {
        // Skipped while a batch is in progress, from its connect call (the connection may come
        // later) until onScanCompleted ends it and calls this again.
        if (this.pendingPaths == null && this.queue.size() > 0) {
            this.pendingPaths = this.queue.remove(0);
            this.connection.connect();
        }
    }

    public void enqueue(String path) {
        String[] paths = {path};
        if (paths.length > 0) {
            this.queue.add(paths);
            scanNext();
        }
    }

    public void enqueueAll(List<String> list) {
        String[] paths = list.toArray(new String[list.size()]);
        // An empty list is ignored, because a batch of zero paths would never reach its completion
        // count and would block every later batch.
        if (paths != null && paths.length > 0) {
            this.queue.add(paths);
            scanNext();
        }
    }

    @Override
    public void onMediaScannerConnected() {
        for (String path : this.pendingPaths) {
            this.connection.scanFile(path, MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path)));
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (this.listener != null) {
            this.listener.onFileScanned(path, uri);
        }
        this.scannedCount++;
        if (this.scannedCount == this.pendingPaths.length) {
            this.connection.disconnect();
            if (this.listener != null) {
                this.listener.onScanFinished(this.pendingPaths);
            }
            this.scannedCount = 0;
            this.pendingPaths = null;
            scanNext();
        }
    }
}
