/*
 * Orders ActionDialog.NamedFile objects alphabetically by name, ignoring case by lowercasing both
 * names, so "beta" sorts after "Alpha".
 */
package app.media;

import app.dialogs.ActionDialog;

import java.io.Serializable;
import java.util.Comparator;

public class NameComparator implements Comparator, Serializable {
    @Override
    public int compare(Object obj, Object obj2) {
        ActionDialog.NamedFile namedFile = (ActionDialog.NamedFile) obj;
        ActionDialog.NamedFile namedFile2 = (ActionDialog.NamedFile) obj2;
        return namedFile.name.toLowerCase().compareTo(namedFile2.name.toLowerCase());
    }
}
