package app.media;

import model.MediaItem;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders MediaItems by size, largest first; equal sizes return 0.
 */
public class SizeDescComparator implements Comparator, Serializable {
    @Override
    public int compare(Object obj, Object obj2) {
        MediaItem mediaItem = (MediaItem) obj;
        MediaItem mediaItem2 = (MediaItem) obj2;
        return mediaItem.size.longValue() > mediaItem2.size.longValue() ? -1 : mediaItem.size.longValue() < mediaItem2.size.longValue() ? 1 : 0;
    }
}
