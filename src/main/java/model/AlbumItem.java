/*
 * Plain data for one folder cell. The four-argument constructor leaves id at 0, the five-argument
 * one sets it, and getThumbnail returns thumbPath.
 */
package model;

/**
 * A folder cell: its name, path, the path of the file shown as its cover and the number of files.
 */
public class AlbumItem {
    public String name;
    public String path;
    public String thumbPath;
    public int count;
    public int id;

    public AlbumItem(String name, String path, String thumbPath, int count) {
        this.name = name;
        this.path = path;
        this.thumbPath = thumbPath;
        this.count = count;
    }

    public AlbumItem(String name, String path, String thumbPath, int count, int id) {
        this(name, path, thumbPath, count);
        this.id = id;
    }

    public String getThumbnail() {
        return thumbPath;
    }
}
