/*
 * Locates the ".com.google.firebase.crashlytics" folder under the app's internal files directory.
 * getDirectoryPath only builds the path. ensureDirectory also creates the folder when it is
 * missing, and returns null after logging an error when that fails.
 */
package util.files;

import logging.CrashLogger;

import android.content.Context;

import java.io.File;

public class CrashlyticsFileStore {
    public final Context context;

    public CrashlyticsFileStore(Context context2) {
        this.context = context2;
    }

    public String getDirectoryPath() {
        return new File(this.context.getFilesDir(), ".com.google.firebase.crashlytics").getPath();
    }

    public File ensureDirectory() {
        File file = new File(this.context.getFilesDir(), ".com.google.firebase.crashlytics");
        if (file.exists() || file.mkdirs()) {
            return file;
        }
        CrashLogger.logger.error("Couldn't create file");
        return null;
    }
}
