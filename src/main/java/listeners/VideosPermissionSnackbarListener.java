/*
 * Asks the Videos screen for WRITE_EXTERNAL_STORAGE again with one fixed request code. Because it
 * only takes a VideosActivity, it needs no type check to choose the code.
 */
package listeners;

import android.Manifest;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.minetia.gallery.Activity.VideosActivity;

/**
 * The "OK" action of the Videos tab's storage-permission Snackbar: asks for the permission again
 * with request code 1100, the one VideosActivity.onRequestPermissionsResult handles.
 */
public class VideosPermissionSnackbarListener implements View.OnClickListener {
    public final VideosActivity activity;

    public VideosPermissionSnackbarListener(VideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1100);
    }
}
