/*
 * Plain holder whose single final field is set once in the constructor.
 */
package app.listeners;

import android.app.Activity;

/**
 * Holds the activity that AdClosedSetWallpaperListener starts SetWallpaperActivity from.
 */
public class WallpaperHolder {
    public final Activity activity;

    public WallpaperHolder(Activity activity) {
        this.activity = activity;
    }
}
