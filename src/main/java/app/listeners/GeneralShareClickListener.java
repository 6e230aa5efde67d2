/*
 * Shares the activity's wallpaperPath through shareWallpaper with false and an empty package name,
 * whereas the app-specific share buttons pass true with a fixed package.
 */
package app.listeners;

import android.view.View;

import com.minetia.gallery.Online.Activity.SetWallpaperActivity;

public class GeneralShareClickListener implements View.OnClickListener {
    public final SetWallpaperActivity activity;

    public GeneralShareClickListener(SetWallpaperActivity setWallpaperPanel) {
        this.activity = setWallpaperPanel;
    }

    @Override
    public void onClick(View view) {
        this.activity.shareWallpaper(this.activity.wallpaperPath, false, "");
    }
}
