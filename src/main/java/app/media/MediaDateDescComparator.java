/*
 * Compares with > and < rather than by subtraction, so widely spaced dates cannot overflow the int
 * result.
 */
package app.media;

import model.MediaItem;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders MediaItems by date (the constructor's 4th argument), newest first; equal dates return
 * 0.
 */
public class MediaDateDescComparator implements Comparator, Serializable {
    @Override
    public int compare(Object obj, Object obj2) {
        MediaItem mediaItem = (MediaItem) obj;
        MediaItem mediaItem2 = (MediaItem) obj2;
        // Example: dates 5 and 9 give 1, so the item dated 9 sorts first.
        return mediaItem.date > mediaItem2.date ? -1 : mediaItem.date < mediaItem2.date ? 1 : 0;
    }
}
