/*
 * Orders DateActivity.DateItem objects newest first by dateTaken: a larger timestamp sorts earlier
 * and equal ones compare as 0. For example, items with 100 and 200 sort as 200 then 100.
 */
package app.media;

import com.minetia.gallery.Activity.DateActivity;

import java.io.Serializable;
import java.util.Comparator;

public class DateDescComparator implements Comparator, Serializable {
    @Override
    public int compare(Object obj, Object obj2) {
        DateActivity.DateItem dateItem = (DateActivity.DateItem) obj;
        DateActivity.DateItem dateItem2 = (DateActivity.DateItem) obj2;
        return dateItem.dateTaken.longValue() > dateItem2.dateTaken.longValue() ? -1 : dateItem.dateTaken.longValue() < dateItem2.dateTaken.longValue() ? 1 : 0;
    }
}
