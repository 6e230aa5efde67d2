package motion;

import state.FileNames;

import numeric.Interpolation;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * This class calculates interpolated transforms.
 */
public class TransformInterpolator {
    public static final Matrix tempMatrix = new Matrix();
    public static final Matrix tempMatrix2 = new Matrix();

    /**
     * Interpolates between two states around the given pivot points, writing the result to out.
     */
    public static void interpolateTransform(FileNames out,
                                     FileNames srcTransform, float srcPivotX, float srcPivotY,
                                     FileNames dstTransform, float dstPivotX, float dstPivotY,
                                     float interp) {
        // out starts as src. Zoom, then rotation, are applied about the source pivot, then out is
        // shifted by the pivot difference scaled by interp.
        out.set(srcTransform);

        // Interpolate scale
        if (!FileNames.nearlyEquals(srcTransform.zoom, dstTransform.zoom)) {
            float scale = lerp(srcTransform.zoom, dstTransform.zoom, interp);
            out.zoomTo(scale, srcPivotX, srcPivotY);
        }

        // Interpolate rotation. But due to the weirdness of rotation values, we need to treat
        // 0 and 360 (or -1 and 359) the same way to produce smooth rotation.
        final float srcX = srcTransform.rotation;
        final float dstX = dstTransform.rotation;
        final float rotation;
        // Beyond 180 degrees apart, negative angles move into 0..360. For src -170 and dst 170
        // this gives 190 and 170, a 20 degree turn instead of 340.
        if (Math.abs(srcX - dstX) <= 180f) {
            rotation = !FileNames.nearlyEquals(srcX, dstX)
                    ? lerp(srcX, dstX, interp)
                    : Float.NaN;
        } else {
            // Sign changes.
            final float srcAdjusted = srcX < 0 ? srcX + 360 : srcX;
            final float dstAdjusted = dstX < 0 ? dstX + 360 : dstX;
            rotation = !FileNames.nearlyEquals(srcAdjusted, dstAdjusted)
                    ? lerp(srcAdjusted, dstAdjusted, interp)
                    : Float.NaN;
        }
        // NaN means the angles already match, so no rotation is applied. Otherwise the rotation is
        // the delta from out's current rotation.
        if (!Float.isNaN(rotation)) {
            out.matrix.postRotate(-out.rotation + rotation, srcPivotX, srcPivotY);
            out.updateFromMatrix(false, true);
        }

        // Interpolate translation
        out.translateBy(lerp(0, dstPivotX - srcPivotX, interp),
                lerp(0, dstPivotY - srcPivotY, interp));
    }

    /**
     * Interpolates between two states.
     * <p>
     * Uses the pivot points defined in src/dst.
     */
    public static void interpolateTransform(FileNames out,
                                     FileNames srcTransform,
                                     FileNames dstTransform, float interp) {
        // Each state's own x and y serve as its pivot.
        interpolateTransform(out,
                srcTransform, srcTransform.x, srcTransform.y,
                dstTransform, dstTransform.x, dstTransform.y, interp);
    }

    public static float lerp(float a, float b, float p) {
        return Interpolation.interpolate(b, a, p, a);
    }

    /**
     * If min exceeds max, the result is always min.
     */
    public static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(v, max));
    }

    /**
     * r may be the same object as a or b, since each edge reads only its own fields.
     */
    public static void lerpRect(RectF r, RectF a, RectF b, float p) {
        r.left = lerp(a.left, b.left, p);
        r.top = lerp(a.top, b.top, p);
        r.right = lerp(a.right, b.right, p);
        r.bottom = lerp(a.bottom, b.bottom, p);
    }
}
