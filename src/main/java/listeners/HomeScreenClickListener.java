/*
 * Decodes the file at the activity's wallpaperPath into a bitmap, hands it to WallpaperManager and
 * confirms with a toast.
 */
package listeners;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.minetia.gallery.Online.Activity.SetWallpaperActivity;

/**
 * Home button of SetWallpaperActivity: sets the shown file as the home-screen wallpaper.
 */
public class HomeScreenClickListener implements View.OnClickListener {
    public final SetWallpaperActivity activity;

    public HomeScreenClickListener(SetWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(this.activity.wallpaperPath);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.activity.getApplicationContext());
            // From API 24 the flagged form limits the change to the home screen with FLAG_SYSTEM
            // and marks it for backup; older versions only have the plain call, which takes no
            // screen choice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
            } else {
                wallpaperManager.setBitmap(bitmap);
            }
            Toast.makeText(this.activity.getApplicationContext(), "Wallpaper set on home screen", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
