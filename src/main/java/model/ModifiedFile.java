/*
 * Holds a path, an image-or-not flag and a modification time for ordering; selected starts false
 * and callers change it.
 */
package model;

/**
 * A hidden vault file with its last-modified time, sorted newest first by ModifiedDescComparator.
 */
public class ModifiedFile {
    public String path;
    public boolean isImage;
    public long modified;
    public boolean selected = false;

    public ModifiedFile(String path, boolean isImage, long modified) {
        this.path = path;
        this.isImage = isImage;
        this.modified = modified;
    }
}
