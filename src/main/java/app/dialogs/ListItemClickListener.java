/*
 * Handles a row tap in the bottom sheet by reporting it and then starting the animated close.
 */
package app.dialogs;

import android.view.View;
import android.widget.AdapterView;

public class ListItemClickListener implements AdapterView.OnItemClickListener {

    public final BottomListDialog owner;

    public ListItemClickListener(BottomListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int id, long pos) {

        // The third onItemClick argument is the row position, so the listener gets the index into
        // items, for example 0 for the first row.
        if (owner.listener != null)
            owner.listener.onItemSelected(id);

        try {
            owner.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
