/*
 * Asks again for WRITE_EXTERNAL_STORAGE for whichever activity hosts the Snackbar. It picks the
 * request code from that activity's type so the activity's own result handler can match the
 * answer.
 */
package listeners;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.minetia.gallery.Activity.AudioActivity;
import com.minetia.gallery.Activity.PhotosActivity;

/**
 * The "OK" action of the storage-permission Snackbar: asks for the permission again, with the
 * request code the host screen handles (1100 on PhotosActivity and AudioActivity, 1200 on the
 * others).
 */
public class PermissionSnackbarListener implements View.OnClickListener {
    public final Activity activity;

    public PermissionSnackbarListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // E.g. a PhotosActivity or AudioActivity host gets 1100, and every other activity gets
        // 1200.
        int requestCode = activity instanceof PhotosActivity || activity instanceof AudioActivity ? 1100 : 1200;
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }
}
