/*
 * Orders ModifiedFile objects by modified time, newest first. For example, 500 sorts before 300,
 * and equal times compare as 0.
 */
package app.media;

import model.ModifiedFile;

import java.io.Serializable;
import java.util.Comparator;

public class ModifiedDescComparator implements Comparator, Serializable {
    @Override
    public int compare(Object obj, Object obj2) {
        long modified = ((ModifiedFile) obj).modified;
        long modified2 = ((ModifiedFile) obj2).modified;
        return modified > modified2 ? -1 : modified < modified2 ? 1 : 0;
    }
}
