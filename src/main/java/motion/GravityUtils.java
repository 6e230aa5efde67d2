package motion;

import state.ViewportSettings;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

public class GravityUtils {

    /**
     * Shared scratch objects, so none of these methods may run concurrently.
     */
    public static final Matrix scratchMatrix = new Matrix();
    public static final RectF scratchBounds = new RectF();
    public static final Rect scratchRect = new Rect();
    public static final Rect gravityRect = new Rect();

    /**
     * Compute the origin of an object's view, origin measured from the top-left corner of the parent
     * view. Depending on the gravity of the object, this could be the top-left corner, center or any
     * other position of the object.
     */
    public static void computeGravityOrigin(final ViewportSettings info, Point outPoint) {
        // Places the area in the viewport, then takes that area's gravity point. For a 1000x800
        // viewport, a 400x200 area and CENTER, the origin is (500, 400).
        applyGravity(info, gravityRect);
        Gravity.apply(info.gravity, 0, 0, gravityRect, scratchRect);
        outPoint.set(scratchRect.left, scratchRect.top);
    }

    /**
     * Apply gravity to an object, transformed by the given matrix. Put the output in
     * outRect.
     */
    public static void applyGravityWithMatrix(final Matrix matrix,
                                              final ViewportSettings info, Rect outRect) {

        // First, get the bounds of the transformed image
        scratchBounds.set(0, 0, info.imageWidth, info.imageHeight);
        // Uses the transformed bounding box, so a 90 degree rotation swaps width and height.
        matrix.mapRect(scratchBounds);
        int w = Math.round(scratchBounds.width());
        int h = Math.round(scratchBounds.height());

        // Determine the position of the object based on it's transformed width, height and gravity.
        scratchRect.set(0, 0, info.viewportWidth, info.viewportHeight);
        Gravity.apply(info.gravity, w, h, scratchRect, outRect);
    }

    /**
     * Applies object's gravity value.
     */
    public static void applyGravity(final ViewportSettings info, Rect outRect) {
        scratchRect.set(0, 0, info.viewportWidth, info.viewportHeight);
        Gravity.apply(info.gravity, info.getAreaWidth(), info.getAreaHeight(), scratchRect, outRect);
    }

}
