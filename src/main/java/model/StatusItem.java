/*
 * Four plain fields set by the constructor; String, int and boolean all serialize, so the whole
 * object can be written into an extra.
 */
package model;

import java.io.Serializable;

/**
 * A status picture or video file; it travels in the "whatsdata" extra, so it is Serializable.
 */
public class StatusItem implements Serializable {
    public String path;
    public int height;
    public int width;
    public boolean isImage;

    public StatusItem(String path, int height, int width, boolean isImage) {
        this.path = path;
        this.height = height;
        this.width = width;
        this.isImage = isImage;
    }
}
