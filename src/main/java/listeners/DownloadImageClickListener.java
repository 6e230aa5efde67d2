/*
 * Animates the pressed button and works out where the current page's wallpaper would be saved, in
 * the com.minetia.gallery folder of external storage. If that file exists it shows a toast;
 * otherwise it starts the activity's download task for the url.
 */
package listeners;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.minetia.gallery.Online.Activity.ViewImageAllActivity;

import java.io.File;


/**
 * Download button of the free viewer: saves the current wallpaper, or says it is already saved.
 */
public class DownloadImageClickListener implements View.OnClickListener {
    public final ViewImageAllActivity activity;

    public DownloadImageClickListener(ViewImageAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.animationPopUp(view);
        File folder = new File(Environment.getExternalStorageDirectory(), "com.minetia.gallery/");
        String url = this.activity.wallpaperList.get(ViewImageAllActivity.getPager(this.activity).getCurrentItem());
        // The saved copy is matched by the url's last path segment, e.g. .../walls/sea.jpg is
        // looked up as sea.jpg in that folder.
        if (new File(folder, new File(url).getName()).exists()) {
            Toast.makeText(this.activity, "Allready download this wallpaper", Toast.LENGTH_SHORT).show();
        } else {
            // Spaces are encoded as %20 only for the download; the existence check above uses the
            // raw url's name.
            this.activity.new ViewImageDownloadTask(url.replace(" ", "%20"), 1).execute(new String[0]);
        }
    }
}
