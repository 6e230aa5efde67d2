package model;

import java.io.Serializable;

/**
 * A status picture or video file; it travels in the "whatsdata" extra, so it is Serializable.
 */
public class MediaItem2 implements Serializable {
    public String path;
    public int height;
    public int width;
    public boolean isImage;

    public MediaItem2(String path, int height, int width, boolean isImage) {
        this.path = path;
        this.height = height;
        this.width = width;
        this.isImage = isImage;
    }
}
