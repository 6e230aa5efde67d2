/*
 * Filename filter that accepts a name when FileNames.matchesPrefix approves it against the prefix
 * given at construction.
 */
package util.files;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFilenameFilter(String str) {
        this.prefix = str;
    }

    @Override
    public boolean accept(File file, String str) {
        return FileNames.matchesPrefix(this.prefix, str);
    }
}
