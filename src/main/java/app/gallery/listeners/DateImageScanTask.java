/*
 * Walks every row of the activity's image cursor on the calling thread and posts one
 * DateCursorTask per row to the UI thread. Each task gets this scanner plus the size, data, height
 * and width column indexes, which are found once before the loop.
 */
package app.gallery.listeners;

import android.provider.MediaStore;

import com.minetia.gallery.Activity.DateActivity;

import java.util.ArrayList;

public class DateImageScanTask implements Runnable {
    public final DateActivity activity;
    public final ArrayList list;

    public DateImageScanTask(DateActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        // Any exception from getting or moving the cursor stops the scan with no trace, unlike a
        // failure to post a single row.
        try {
            // An empty cursor has no row to read, so nothing is posted.
            if (!activity.getImageCursor(activity).moveToFirst())
                return;
            int sizeColumn = activity.getImageCursor(activity).getColumnIndex(MediaStore.Images.Media.SIZE);
            int dataColumn = activity.getImageCursor(activity).getColumnIndex(MediaStore.Images.Media.DATA);
            int heightColumn = activity.getImageCursor(activity).getColumnIndex(MediaStore.Images.Media.HEIGHT);
            int widthColumn = activity.getImageCursor(activity).getColumnIndex(MediaStore.Images.Media.WIDTH);
            do {
                try {
                    // A failure posting one row is printed and the loop goes on to the next row.
                    activity.runOnUiThread(new DateCursorTask(this, sizeColumn, dataColumn, heightColumn, widthColumn));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (activity.getImageCursor(activity).moveToNext());
        } catch (Exception ignored) {

        }
    }
}
