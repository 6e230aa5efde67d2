/*
 * Scan callback that prints each scanned path to standard output; it keeps the activity reference
 * passed at construction.
 */
package listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.minetia.gallery.Vault.Vault_Gallery.VaultVideosListActivity;

/**
 * Rescan of the media-store rows whose files are gone; the scan itself updates the rows, so the
 * results are only logged.
 */
public class VideoScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final VaultVideosListActivity activity;

    public VideoScanListener(VaultVideosListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // uri is ignored here; it is null when the scan fails or the file is not added to the
        // media store.
        System.out.println("Rescanned missing file: " + path);
    }
}
