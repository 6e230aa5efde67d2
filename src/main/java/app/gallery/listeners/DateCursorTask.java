package app.gallery.listeners;

import android.net.Uri;
import android.provider.MediaStore;

import com.minetia.gallery.Activity.DateActivity;

import java.io.File;

public class DateCursorTask implements Runnable {
    public final DateImageScanTask owner;
    public final int idxLong;
    public final int idxString;
    public final int idxIntOne;
    public final int idxIntTwo;

    public DateCursorTask(final DateImageScanTask owner, final int idxLong, final int idxString, final int idxIntOne, final int idxIntTwo) {
        this.owner = owner;
        this.idxLong = idxLong;
        this.idxString = idxString;
        this.idxIntOne = idxIntOne;
        this.idxIntTwo = idxIntTwo;
    }

    /**
     * Reads the image cursor's current row without moving it, so the caller must position the
     * cursor first. Each value is fetched through getImageCursor.
     */
    @Override
    public void run() {
        File file;
        try {
            long dateTaken = DateActivity.getImageCursor(this.owner.activity).getLong(this.idxLong);
            String filePath = DateActivity.getImageCursor(this.owner.activity).getString(this.idxString);
            file = new File(filePath);
            // A row with a date of 0 only adds its path to owner.list and adds no DateItem. A
            // failure reading the first two columns skips the row entirely.
            if (dateTaken == 0) {
                this.owner.list.add(file.getAbsolutePath());
                return;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return;
        }
        try {
            int firstValue = DateActivity.getImageCursor(this.owner.activity).getInt(this.idxIntOne);
            int orientation = DateActivity.getImageCursor(this.owner.activity).getInt(this.idxIntTwo);

            String id = DateActivity.getImageCursor(this.owner.activity).getString(DateActivity.getImageCursor(this.owner.activity).getColumnIndex("_id"));
            // The item URI is the content URI plus "/" plus _id; for example, id 42 gives
            // EXTERNAL_CONTENT_URI followed by "/42".
            StringBuilder uriSb = new StringBuilder();
            uriSb.append(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            uriSb.append("/");
            uriSb.append(id);
            // Any exception while building the item is dropped without output, and that row is
            // then missing from loadedItems.
            this.owner.activity.loadedItems.add(this.owner.activity.new DateItem(Uri.parse(uriSb.toString()), file.getAbsolutePath(), "1", Long.valueOf(DateActivity.getImageCursor(this.owner.activity).getLong(DateActivity.getImageCursor(this.owner.activity).getColumnIndex("datetaken"))), firstValue, orientation));
        } catch (Exception e) {
        }
    }
}
