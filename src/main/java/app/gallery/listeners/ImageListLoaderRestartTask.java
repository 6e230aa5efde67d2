/*
 * Reloads the image list. Through the ImageListRefresher's owner it reaches the activity, restarts
 * that activity's loader and then redraws the grid adapter.
 */
package app.gallery.listeners;

public class ImageListLoaderRestartTask implements Runnable {
	public final ImageListRefresher owner;

	public ImageListLoaderRestartTask(ImageListRefresher owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Restarts loader 225 with the activity as callbacks, then refreshes the adapter.
		owner.owner.activity.getLoaderManager().restartLoader(225,
				null, owner.owner.activity);
		owner.owner.activity.gridAdapter
				.notifyDataSetChanged();
	}
}
