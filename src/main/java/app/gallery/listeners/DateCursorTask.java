/*
 * Turns the row that the activity's shared image cursor is positioned on into gallery data. A row
 * with a nonzero size becomes a DateItem in loadedItems, carrying a content URI built from the
 * row's _id, the file path, its date-taken value and its dimensions. The caller resolves four
 * column indexes and passes them in. Every read goes back to the same cursor, so the cursor has to
 * stay on its row until run returns.
 */
package app.gallery.listeners;

import android.net.Uri;
import android.provider.MediaStore;

import com.minetia.gallery.Activity.DateActivity;

import java.io.File;

public class DateCursorTask implements Runnable {
    public final DateImageScanTask owner;
    /**
     * Column indexes into the image cursor, fixed by the caller.
     */
    public final int sizeColumn;
    public final int dataColumn;
    public final int heightColumn;
    public final int widthColumn;

    public DateCursorTask(final DateImageScanTask owner, final int sizeColumn, final int dataColumn, final int heightColumn, final int widthColumn) {
        this.owner = owner;
        this.sizeColumn = sizeColumn;
        this.dataColumn = dataColumn;
        this.heightColumn = heightColumn;
        this.widthColumn = widthColumn;
    }

    @Override
    public void run() {
        File file;
        try {
            long size = DateActivity.getImageCursor(this.owner.activity).getLong(this.sizeColumn);
            String filePath = DateActivity.getImageCursor(this.owner.activity).getString(this.dataColumn);
            file = new File(filePath);
            // A row with a size of 0 only adds its path to owner.list and adds no DateItem. A
            // failure reading the first two columns skips the row entirely.
            if (size == 0) {
                this.owner.list.add(file.getAbsolutePath());
                return;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return;
        }
        try {
            // Any failure from here on, including a missing _id or datetaken column, drops the row
            // silently and adds no DateItem.
            int height = DateActivity.getImageCursor(this.owner.activity).getInt(this.heightColumn);
            int width = DateActivity.getImageCursor(this.owner.activity).getInt(this.widthColumn);

            String id = DateActivity.getImageCursor(this.owner.activity).getString(DateActivity.getImageCursor(this.owner.activity).getColumnIndex("_id"));
            // The external-images content URI, a slash and the id make a per-image URI; for
            // example, id 42 gives that URI ending in /42.
            StringBuilder uriSb = new StringBuilder();
            uriSb.append(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            uriSb.append("/");
            uriSb.append(id);
            // The third argument is the literal "1", and datetaken is boxed into a Long.
            this.owner.activity.loadedItems.add(this.owner.activity.new DateItem(Uri.parse(uriSb.toString()), file.getAbsolutePath(), "1", Long.valueOf(DateActivity.getImageCursor(this.owner.activity).getLong(DateActivity.getImageCursor(this.owner.activity).getColumnIndex("datetaken"))), height, width));
        } catch (Exception e) {
        }
    }
}
