/*
 * Second half of the audio refresh: it recreates loader 213 with the activity as callbacks and
 * redraws the list after AudioListRefreshRunnable destroyed the loader.
 */
package app.gallery.listeners;

public class RestartLoaderRunnable implements Runnable{
	
	public final AudioListRefreshRunnable owner;
	public RestartLoaderRunnable(AudioListRefreshRunnable audioListRefreshRunnable) {
		owner = audioListRefreshRunnable;
	}

	@Override
	public void run() {
		owner.owner.activity.getLoaderManager().restartLoader(213, null, owner.owner.activity);
		owner.owner.activity.adapter.notifyDataSetChanged();
	}

}
