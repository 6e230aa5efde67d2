/*
 * Captures a view's position and margins once, at construction. baseY holds the view's Y
 * coordinate and marginSum its top plus bottom margins, while mode starts at 1 and anchorMode at
 * topMode.
 */
package app.media;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ScrollOffsetHelper {
    public static int topMode = 233;
    public static int bottomMode = 2333;
    public int anchorMode;
    public int mode;
    public float baseY;
    public float marginSum;
    public View view;

    public ScrollOffsetHelper(View view) {
        this.mode = 1;
        this.anchorMode = topMode;
        this.baseY = 0.0F;
        this.view = view;
        this.baseY = this.view.getY();
        // The view's layout params must be CoordinatorLayout.LayoutParams, or the cast throws. For
        // example, margins of 8 and 16 give a marginSum of 24.
        this.marginSum = ((CoordinatorLayout.LayoutParams) this.view.getLayoutParams()).topMargin + ((CoordinatorLayout.LayoutParams) this.view.getLayoutParams()).bottomMargin;
    }

    public void applyOffset(float f) {
    }
}
