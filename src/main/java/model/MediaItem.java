/*
 * Data for one media row. The constructor fills location, type, date and size, while id, artist
 * and title keep their defaults until set later and selected starts false.
 */
package model;

import android.net.Uri;

/**
 * One picture, video or song row of the media store.
 */
public class MediaItem {
    public Uri uri;
    public String path;
    public boolean isVideo;
    public long date;
    public int height;
    public int width;
    public boolean selected = false;
    public int id;
    public String artist;
    public String title;

    public MediaItem(Uri uri, String path, boolean isVideo, long date, int height, int width) {
        this.uri = uri;
        this.path = path;
        this.isVideo = isVideo;
        this.date = date;
        this.height = height;
        this.width = width;
    }
}
