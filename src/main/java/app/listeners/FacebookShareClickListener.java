package app.listeners;

import android.view.View;

import com.minetia.gallery.Online.Activity.SetWallpaperActivity;

/**
 * Shares wallpaperPath through shareWallpaper, passing true with a fixed package name as the
 * single target.
 */
public class FacebookShareClickListener implements View.OnClickListener {
    public final SetWallpaperActivity activity;

    public FacebookShareClickListener(SetWallpaperActivity setWallpaperPanel) {
        this.activity = setWallpaperPanel;
    }

    @Override
    public void onClick(View view) {
        this.activity.shareWallpaper(this.activity.wallpaperPath, true, "com.facebook.katana");
    }
}
