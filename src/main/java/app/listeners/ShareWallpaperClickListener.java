package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.minetia.gallery.Online.Activity.ViewImageAllActivity;

import java.io.File;

public class ShareWallpaperClickListener implements View.OnClickListener {
    public final ViewImageAllActivity activity;

    public ShareWallpaperClickListener(ViewImageAllActivity viewImageAll) {
        this.activity = viewImageAll;
    }

    @Override
    public void onClick(View view) {
        this.activity.animationPopUp(view);
        File file = new File(Environment.getExternalStorageDirectory(), "com.minetia.gallery/");
        if(!file.exists()) {
            file.mkdirs();
            file.mkdir();
        }

        // The saved copy is matched by last path segment inside com.minetia.gallery under
        // external storage.
        File sharedFile = new File(file, new File(this.activity.wallpaperList.get(ViewImageAllActivity.getPager(this.activity).getCurrentItem())).getName());
        if(sharedFile.exists()) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    Uri uri = FileProvider.getUriForFile(this.activity.getApplicationContext(), this.activity.getApplicationContext().getPackageName() + ".provider", sharedFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_TEXT, "Download and Share Amazing Wallpapers : https://play.google.com/store/apps/details?id=com.minetia.gallery");
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    this.activity.startActivity(Intent.createChooser(intent, "Set as:"));
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                // Unlike the branch above, this launch is not inside a try, so an exception from
                // starting the chooser propagates to the caller.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sharedFile));
                intent.putExtra(Intent.EXTRA_TEXT, "Download and Share Amazing Wallpapers : https://play.google.com/store/apps/details?id=com.minetia.gallery");
                this.activity.startActivity(Intent.createChooser(intent, "Share Wallpaper"));
            }
        }
        else {
            // Without a saved copy nothing is shared on this click. ViewImageDownloadTask starts
            // for the current URL with spaces encoded, so "…/my wall.jpg" becomes
            // "…/my%20wall.jpg".
            this.activity.new ViewImageDownloadTask(this.activity.wallpaperList.get(ViewImageAllActivity.getPager(this.activity).getCurrentItem()).replace(" ", "%20"), 2).execute(new String[0]);
        }
    }
}
