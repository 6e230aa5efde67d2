/*
 * A scan-completion callback for DateViewrActivity; the constructor keeps no reference, and
 * onScanCompleted does nothing.
 */
package app.gallery.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.minetia.gallery.Activity.DateViewrActivity;

public class DateScanListener implements MediaScannerConnection.OnScanCompletedListener{

    public DateScanListener(DateViewrActivity dateViewrActivity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
