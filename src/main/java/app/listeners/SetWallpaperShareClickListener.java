package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.minetia.gallery.Online.Activity.SetWallpaperActivity;

import java.io.File;

public class SetWallpaperShareClickListener implements View.OnClickListener {
    public final SetWallpaperActivity activity;

    public SetWallpaperShareClickListener(SetWallpaperActivity setWallpaperPanel) {
        this.activity = setWallpaperPanel;
    }

    @Override
    public void onClick(View view) {
        try {
            File file = new File(this.activity.wallpaperPath);
            if(file.exists()) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        String name = file.getName();
                        // Example: "sky.jpg" gives "jpg". For a name without a dot, lastIndexOf
                        // returns −1, so the whole name is treated as the extension and the lookup
                        // may return null.
                        String extension = name.substring(name.lastIndexOf(".") + 1);
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        // The authority is the package name plus ".provider". It must match a
                        // provider declared in the manifest, or getUriForFile throws and the catch
                        // below prints the error.
                        intent.setDataAndType(FileProvider.getUriForFile(this.activity.getApplicationContext(), this.activity.getApplicationContext().getPackageName() + ".provider", file), mimeType);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        this.activity.startActivity(Intent.createChooser(intent, "Set as:"));
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setDataAndType(Uri.fromFile(file), "image/*");
                        intent.putExtra("mimeType", "image/*");
                        this.activity.startActivity(Intent.createChooser(intent, "Set as:"));
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else {
                Toast.makeText(this.activity.getApplicationContext(), "Cresh File", Toast.LENGTH_SHORT).show();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
