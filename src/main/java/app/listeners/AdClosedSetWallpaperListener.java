/*
 * Opens SetWallpaperActivity for the stored file once an interstitial ad is dismissed, passing the
 * file's absolute path in the "wallpaperpath" extra. The holder supplies the activity that both
 * reloads the next interstitial through AdManager and starts the new screen. Clicking the ad
 * clears MyApplication.soundEnabled, closing it resets MyApplication.columnMode to 1, and the
 * other ad callbacks do nothing.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.Online.Activity.SetWallpaperActivity;

import java.io.File;

import app.media.AdManager;

public class AdClosedSetWallpaperListener extends AdListener {
    public final WallpaperHolder holder;
    public final File wallpaperFile;

    /**
     * Initializes the interstitial ad listener for setting wallpaper
     *
     * @param wallpaperHolder The WallpaperHolder containing the activity reference
     * @param file The wallpaper file to be set
     */
    public AdClosedSetWallpaperListener(WallpaperHolder wallpaperHolder, File file) {
        super();
        this.holder = wallpaperHolder;
        this.wallpaperFile = file;
    }

    @Override
    public void onAdClicked() {
        MyApplication.soundEnabled = false;
    }

    @Override
    public void onAdClosed() {
        MyApplication.columnMode = 1;
        // The reload is requested before the launch, so it still happens if the launch below
        // throws; a fresh interstitial can then be ready for the next gate.
        AdManager.loadInterstitial(this.holder.activity);

        try {
            Context context = this.holder.activity.getApplicationContext();
            Class<?> setWallpaperActivity = SetWallpaperActivity.class;
            Intent setWallpaperIntent = new Intent(context, setWallpaperActivity);
            setWallpaperIntent.putExtra("wallpaperpath", this.wallpaperFile.getAbsolutePath());

            this.holder.activity.startActivity(setWallpaperIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }
}
