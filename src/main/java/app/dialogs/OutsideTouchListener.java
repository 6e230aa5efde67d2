/*
 * Closes the bottom sheet on any touch that reaches the dialog window's decor view.
 */
package app.dialogs;

import android.view.MotionEvent;
import android.view.View;

public class OutsideTouchListener implements View.OnTouchListener {

    public final BottomListDialog owner;

    public OutsideTouchListener(BottomListDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            owner.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true consumes the event, and later events of the same gesture call dismiss()
        // again, which the dismissing flag turns into no-ops.
        return true;
    }
}
