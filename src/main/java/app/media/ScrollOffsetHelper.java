package app.media;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ScrollOffsetHelper {
    public static int defaultId = 233;
    public static int fallbackId = 2333;
    public int initialId;
    public int mode;
    public float baseY;
    public float marginSum;
    public View view;

    public ScrollOffsetHelper(View view2) {
        this.mode = 1;
        this.initialId = defaultId;
        this.baseY = 0.0F;
        this.view = view2;
        // baseY is read only once here; later layout changes do not update it.
        this.baseY = this.view.getY();
        // The view must have CoordinatorLayout.LayoutParams, or these casts throw.
        this.marginSum = ((CoordinatorLayout.LayoutParams) this.view.getLayoutParams()).topMargin + ((CoordinatorLayout.LayoutParams) this.view.getLayoutParams()).bottomMargin;
    }

    public void applyOffset(float f) {
    }
}
