/*
 * Does the same walk for the activity's video cursor, posting one VideoRowLoader per row to the UI
 * thread. Each loader gets the data, size, height and width column indexes, found once up front. A
 * loader reads its values from the cursor when it runs, not when it is posted.
 */
package app.gallery.listeners;

import android.provider.MediaStore;

import com.minetia.gallery.Activity.DateActivity;

import java.util.ArrayList;

public class DateVideoScanTask implements Runnable {
    public final DateActivity activity;
    public final ArrayList list;

    public DateVideoScanTask(DateActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        try {
            // An empty cursor has no row to read, so nothing is posted.
            if (!activity.getVideoCursor(activity).moveToFirst())
                return;
            // SIZE and DATA are the shared media column names, reached here through the image
            // class, and the indexes are reused for every row.
            int sizeColumn = activity.getVideoCursor(activity).getColumnIndex(MediaStore.Images.Media.SIZE);
            int dataColumn = activity.getVideoCursor(activity).getColumnIndex(MediaStore.Images.Media.DATA);
            int heightColumn = activity.getVideoCursor(activity).getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT);
            int widthColumn = activity.getVideoCursor(activity).getColumnIndex(MediaStore.Video.VideoColumns.WIDTH);
            do {
                activity.runOnUiThread(new VideoRowLoader(this, dataColumn, sizeColumn, heightColumn, widthColumn));
            } while (activity.getVideoCursor(activity).moveToNext());
        } catch (Exception ee) {
            // Unlike the image scan, a failure here is printed, and any failure, even in posting a
            // single row, ends the whole scan.
            ee.printStackTrace();
        }
    }
}
