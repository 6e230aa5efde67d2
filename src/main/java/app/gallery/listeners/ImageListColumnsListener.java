/*
 * Columns-dialog callback that resets the image grid's column count and redraws it. The count
 * comes from MyApplication.launchCounter rather than from i.
 */
package app.gallery.listeners;

import app.dialogs.ColumnsDialogFragment;
import com.minetia.gallery.MyApplication;
import util.ColumnCalculator;

public class ImageListColumnsListener implements ColumnsDialogFragment.ColumnsCallback {

    public final ImageListOptionsMenuListener menuListener;

    public ImageListColumnsListener(ImageListOptionsMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onColumnsChanged(int i) {
        int columns;
        // With launchCounter 0 the count comes from ColumnCalculator, given the item count. Any
        // other value is the column count itself, e.g. 4 gives four columns.
        if(MyApplication.launchCounter == 0)
            columns = ColumnCalculator.columnsFor(menuListener.activity.items.size());
        else
            columns = MyApplication.launchCounter;
        menuListener.activity.gridView.setNumColumns(columns);
        menuListener.activity.gridAdapter.notifyDataSetChanged();
    }
}
