/*
 * Scan listener for WhatsappStatusViewrActivity that ignores each scanned file and only prints a
 * line to standard output when the scan ends. The activity passed in is not kept.
 */
package app.gallery.listeners;

import android.net.Uri;

import app.media.ScanListener;

import com.minetia.gallery.Activity.WhatsappStatusViewrActivity;

public class MediaScanNoOpListener implements ScanListener {
    public MediaScanNoOpListener(WhatsappStatusViewrActivity whatsappStatusViewrActivity) {
    }

    @Override
    public void onFileScanned(String str, Uri uri) {
    }

    @Override
    public void onScanFinished(String[] strArr) {
        System.out.println("MediaScan Complate ^^^^^^^^^^^^^^^");
    }
}
