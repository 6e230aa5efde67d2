/*
 * Discards both cursors of the DateActivity reached through owner's five-link chain, then
 * initializes its MEDIA_IMAGE and MEDIA_VIDEO loaders again with that activity as their callbacks.
 */
package app.gallery.listeners;

import com.minetia.gallery.Activity.DateActivity;

public class DateLoaderReset implements Runnable {
    public final LoaderRestartPoster owner;

	public DateLoaderReset(LoaderRestartPoster owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Each cursor is closed while its field still refers to it; the setters below drop that
		// reference.
		DateActivity.getImageCursor(owner.owner.owner.owner.owner.activity).close();
		DateActivity.getVideoCursor(owner.owner.owner.owner.owner.activity).close();

		DateActivity.setImageCursor(owner.owner.owner.owner.owner.activity, null);
		DateActivity.setVideoCursor(owner.owner.owner.owner.owner.activity, null);

		owner.owner.owner.owner.owner.activity.getLoaderManager().initLoader(DateActivity.MEDIA_IMAGE, null, owner.owner.owner.owner.owner.activity);
		owner.owner.owner.owner.owner.activity.getLoaderManager().initLoader(DateActivity.MEDIA_VIDEO, null, owner.owner.owner.owner.owner.activity);

	}
}
