/*
 * Runs on the UI thread for one row posted by the video date scan. It reads that row's values from
 * the activity's video cursor at run time, using the column indexes fixed by the scanner, and
 * turns a file with a non-zero size into a DateItem in the activity's loadedItems.
 */
package app.gallery.listeners;

import android.net.Uri;
import android.provider.MediaStore;

import com.minetia.gallery.Activity.DateActivity;

import java.io.File;

public class VideoRowLoader implements Runnable {
    public final int sizeColumn;
    public final int heightColumn;
    public final int widthColumn;
    public final DateVideoScanTask parent;
    public final int dataColumn;

    public VideoRowLoader(DateVideoScanTask parent, int dataColumn, int sizeColumn, int heightColumn, int widthColumn) {
        this.parent = parent;
        this.dataColumn = dataColumn;
        this.sizeColumn = sizeColumn;
        this.heightColumn = heightColumn;
        this.widthColumn = widthColumn;
    }

    @Override
    public void run() {
        try {
            // A failure reading the path or the size skips the row, with nothing added to either
            // list.
            String filePath = DateActivity.getVideoCursor(parent.activity).getString(dataColumn);
            long fileSize = DateActivity.getVideoCursor(parent.activity).getLong(sizeColumn);
            File file = new File(filePath);
            // Zero-byte files are only added to parent.list by path and get no DateItem.
            if (fileSize == 0) {
                parent.list.add(file.getAbsolutePath());
                return;
            }
            try {
                int videoHeight = DateActivity.getVideoCursor(parent.activity).getInt(heightColumn);
                int videoWidth = DateActivity.getVideoCursor(parent.activity).getInt(widthColumn);
                Uri videoUri = Uri.parse(MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/" + DateActivity.getVideoCursor(parent.activity).getString(DateActivity.getVideoCursor(parent.activity).getColumnIndex("_id")));
                // The string "2" is passed along with the path, then the date taken, then height
                // before width. A failure here skips only this row's item.
                parent.activity.loadedItems.add(parent.activity.new DateItem(videoUri, file.getAbsolutePath(), "2", Long.valueOf(DateActivity.getVideoCursor(parent.activity).getLong(DateActivity.getVideoCursor(parent.activity).getColumnIndex("datetaken"))), videoHeight, videoWidth));
            } catch (Exception ef1) {
                ef1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
