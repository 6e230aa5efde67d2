package app.gallery.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.minetia.gallery.Activity.VideoListActivity;

/**
 * When a scan finishes with a media store uri, that uri's row is deleted through the activity's
 * ContentResolver; a null uri is skipped.
 */
public class VideoScanDeleteListener implements MediaScannerConnection.OnScanCompletedListener {
	
	public final VideoListActivity activity;

	public VideoScanDeleteListener(VideoListActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onScanCompleted(String path, Uri u) {
		if (u != null) {
			activity.getContentResolver().delete(u, null, null);
		}
	}
}
