/*
 * Run on the UI thread, this queues a LoaderRestartTask one second later through a new Handler on
 * that thread.
 */
package app.gallery.listeners;

import android.os.Handler;

public class PhotosScanDelay implements Runnable {
	public final PhotosScanListener scanner;

	public PhotosScanDelay(PhotosScanListener scanner) {
		this.scanner = scanner;
	}

	@Override
	public void run() {
		new Handler().postDelayed(new LoaderRestartTask(this), 1000);
	}
}
