package app.media;

import android.net.Uri;

/**
 * onFileScanned fires per path; onScanFinished fires once per finished batch.
 */
public interface ScanListener {
    void onFileScanned(String str, Uri ur);

    void onScanFinished(String[] strArr);
}
