/*
 * Scan-completion callback that ignores both its constructor argument and every onScanCompleted
 * call, so a scan given it reports to nothing.
 */
package app.gallery.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.minetia.gallery.Activity.DateActivity;

public class EmptyScanListener implements MediaScannerConnection.OnScanCompletedListener {

	public EmptyScanListener(DateActivity activity) {

	}

	@Override
	public void onScanCompleted(String path, Uri uri) {

	}

}
