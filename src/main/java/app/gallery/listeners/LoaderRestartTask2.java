package app.gallery.listeners;

public class LoaderRestartTask2 implements Runnable {
	public final ImageListRefresher owner;

	public LoaderRestartTask2(ImageListRefresher owner) {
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
