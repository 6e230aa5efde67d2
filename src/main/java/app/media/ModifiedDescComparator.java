package app.media;

import model.ModifiedFile;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders ModifiedFiles by modified time, newest first; equal times return 0.
 */
public class ModifiedDescComparator implements Comparator, Serializable {
    @Override
    public int compare(Object obj, Object obj2) {
        ModifiedFile modifiedFile = (ModifiedFile) obj;
        ModifiedFile modifiedFile2 = (ModifiedFile) obj2;
        long j = modifiedFile.modified;
        long j2 = modifiedFile2.modified;
        return j > j2 ? -1 : j < j2 ? 1 : 0;
    }
}
