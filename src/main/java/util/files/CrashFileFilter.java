/*
 * Filename filter that accepts names FileNames.isCrashFile approves. INSTANCE is a shared filter
 * that can be reused.
 */
package util.files;

import java.io.File;
import java.io.FilenameFilter;

public final class CrashFileFilter implements FilenameFilter {
    public static final CrashFileFilter INSTANCE = new CrashFileFilter();

    @Override
    public boolean accept(File file, String str) {
        return FileNames.isCrashFile(str);
    }
}
