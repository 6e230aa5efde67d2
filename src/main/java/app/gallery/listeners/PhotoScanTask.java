/*
 * Rebuilds activity's album lists from an image cursor by grouping rows on their parent folder,
 * and notifies activity.adapter. Zero-size files from folders not yet seen are then handed to
 * MediaScannerConnection with a DeleteScannedUriListener built on this task.
 */
package app.gallery.listeners;

import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import com.minetia.gallery.Activity.PhotosActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.AlbumItem;

public class PhotoScanTask implements Runnable {

    public final PhotosActivity activity;
	public final Cursor cursor;


	public PhotoScanTask(PhotosActivity activity, Cursor cursor) {
        this.activity = activity;
		this.cursor = cursor;
	}

	@Override
	public void run() {

		List<String> photos = new ArrayList<>();

		// Both lists get the same AlbumItem objects, so a count raised through filteredAlbums
		// shows in allAlbums too.
		activity.filteredAlbums = new ArrayList<>();
		activity.allAlbums = new ArrayList<>();

		try {

			// For an empty cursor moveToFirst fails, but the do body still runs once; its read
			// throws into the inner catch and both lists stay empty.
			cursor.moveToFirst();

			do {


				int album_index = 0;
				String name = null;
				boolean already_exist = false;

				try {


					int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					int columnIndex_size =  cursor.getColumnIndex(MediaStore.Images.Media.SIZE);

					name = cursor.getString(columnIndex);
					long length= cursor.getLong(columnIndex_size);

					File fName = new File(cursor.getString(columnIndex)).getParentFile();

					for (int c = 0; c < activity.filteredAlbums.size(); c++) {

						try {
							// Paths match ignoring case, so /DCIM/Camera and /dcim/camera count as
							// one album.
							if (activity.filteredAlbums.get(c).path.equalsIgnoreCase(fName.getAbsolutePath())) {

								already_exist = true;
								album_index = c;
								break;
							}
						} catch (Exception e) {
							// an album whose path can't be compared is skipped
						}

					}



					// Rows /a/x.jpg size 10, /a/y.jpg size 0, /b/z.jpg size 0: /a gets an album
					// with count 1, y raises it to 2, and z goes to photos since /b has no album.
					if (already_exist == false) {
						if(length!=0) {
							AlbumItem album = new AlbumItem(fName.getName(), fName.getAbsolutePath(), name, 1);
							activity.filteredAlbums.add(album);
							activity.allAlbums.add(album);

						}else {
							photos.add(name);
						}
					} else {
						activity.filteredAlbums.get(album_index).count = activity.filteredAlbums.get(album_index).count + 1;
					}



				} catch (Exception e) {
					e.printStackTrace();

				}
			} while (cursor.moveToNext());

			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}

		activity.adapter.notifyDataSetChanged();

		try {

			final String[] stockArr = new String[photos.size()];
			final String[] files = photos.toArray(stockArr);

			try {
				if (files.length != 0) {

					MediaScannerConnection.scanFile(activity.getApplicationContext(),
							files, new String[]{"image/*"}, new DeleteScannedUriListener(this));
				}
			}catch (Exception e){
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	
}
