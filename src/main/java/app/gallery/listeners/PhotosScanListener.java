package app.gallery.listeners;

import android.net.Uri;

import app.media.ScanListener;

import com.minetia.gallery.Activity.PhotosActivity;

/**
 * Reacts to the end of a media scan started from PhotosActivity.
 */
public class PhotosScanListener implements ScanListener {

	public final PhotosActivity activity;

	public PhotosScanListener(PhotosActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onFileScanned(String path, Uri uri) {
		// Single files need no handling; work is done once the whole scan finishes
	}

	@Override
	public void onScanFinished(String[] paths) {
		System.out.println("MediaScan Complate ^^^^^^^^^^^^^^^");
		// Loader 111 is destroyed before the delayed restart is queued.
		activity.getLoaderManager().destroyLoader(111);
		// Runs PhotosScanDelay on the UI thread so its Handler gets the main Looper.
		activity.runOnUiThread(new PhotosScanDelay(this));
	}
}
