/*
 * When the media scanner reports a finished path, deletes the content row for the uri it returns,
 * through the owner task's activity; a null uri is skipped.
 */
package app.gallery.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class DeleteScannedUriListener implements MediaScannerConnection.OnScanCompletedListener {
	public final PhotoScanTask owner;

	public DeleteScannedUriListener(PhotoScanTask owner) {
		this.owner = owner;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		if (uri != null)
			owner.activity.getContentResolver().delete(uri, null, null);
	}
}
