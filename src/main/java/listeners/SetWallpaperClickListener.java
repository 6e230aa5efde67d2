/*
 * Resolves the current page's wallpaper to its expected saved file in the com.minetia.gallery
 * folder of external storage. If the file exists, it opens SetWallpaperActivity with the file's
 * absolute path in the "wallpaperpath" extra; otherwise it runs the activity's download task.
 */
package listeners;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.minetia.gallery.Online.Activity.SetWallpaperActivity;
import com.minetia.gallery.Online.Activity.ViewImageAllActivity;

import java.io.File;

/**
 * Set button of the free viewer: opens SetWallpaperActivity on the saved copy of the current
 * wallpaper, downloading it first when it is not saved yet.
 */
public class SetWallpaperClickListener implements View.OnClickListener {
    public final ViewImageAllActivity activity;

    public SetWallpaperClickListener(ViewImageAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.animationPopUp(view);
        File folder = new File(Environment.getExternalStorageDirectory(), "com.minetia.gallery/");
        String url = this.activity.wallpaperList.get(ViewImageAllActivity.getPager(this.activity).getCurrentItem());
        File file = new File(folder, new File(url).getName());
        // E.g. url .../a b.jpg maps to folder/a b.jpg here, while the download below requests
        // .../a%20b.jpg.
        if (file.exists()) {
            this.activity.startActivity(new Intent(this.activity.getApplicationContext(), SetWallpaperActivity.class)
                    .putExtra("wallpaperpath", file.getAbsolutePath()));
        } else {
            // This click passes 0 as the second argument, where the download button passes 1.
            this.activity.new ViewImageDownloadTask(url.replace(" ", "%20"), 0).execute(new String[0]);
        }
    }
}
