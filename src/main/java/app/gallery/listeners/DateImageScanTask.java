package app.gallery.listeners;

import android.provider.MediaStore;

import com.minetia.gallery.Activity.DateActivity;

import java.util.ArrayList;

/**
 * Walks the image cursor and posts one DateCursorTask per row to the UI thread. Column indexes are
 * resolved once and shared by every row.
 */
public class DateImageScanTask implements Runnable {
    public final DateActivity activity;
    public final ArrayList list;

    public DateImageScanTask(DateActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        try {
            activity.getImageCursor(activity).moveToFirst();
            int sizeColumn = activity.getImageCursor(activity).getColumnIndex(MediaStore.Images.Media.SIZE);
            int dataColumn = activity.getImageCursor(activity).getColumnIndex(MediaStore.Images.Media.DATA);
            int heightColumn = activity.getImageCursor(activity).getColumnIndex(MediaStore.Images.Media.HEIGHT);
            int widthColumn = activity.getImageCursor(activity).getColumnIndex(MediaStore.Images.Media.WIDTH);
            // With an empty cursor, the do-while still posts one task before moveToNext returns
            // false.
            do {
                try {
                    activity.runOnUiThread(new DateCursorTask(this, sizeColumn, dataColumn, heightColumn, widthColumn));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (activity.getImageCursor(activity).moveToNext());
        } catch (Exception ignored) {

        }
    }
}
