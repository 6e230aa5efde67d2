/*
 * Stores a clip rectangle and rotation set through clipView, and applyClip applies them to a
 * canvas while drawing. clipView also marks what must be redrawn: below API 21, the union of the
 * old and new rotated bounds; otherwise, the whole view. When clipping is on, applyClip saves the
 * canvas state without restoring it, so the caller must restore after drawing.
 */
package motion;

import clip.Clippable;

import state.FileNames;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

/**
 * {@link Clippable} that supports rotated rectangle clipping.
 */
public class RotatedClipper implements Clippable {
    public final View view;

    public final RectF clipRect = new RectF();
    public final RectF rotatedRect = new RectF();
    /**
     * Bounds of the last clip, or of the whole view when clipping was off, so the redraw covers
     * the area being uncovered.
     */
    public final RectF previousRect = new RectF();
    public boolean clipEnabled;
    public float rotation;
    /**
     * Static, so every instance reuses the same matrix.
     */
    public static final Matrix rotationMatrix = new Matrix();

    public RotatedClipper(View view) {
        this.view = view;
    }

    public void applyClip(Canvas canvas) {
        if (clipEnabled) {
            canvas.save();
            if (FileNames.nearlyEquals(rotation, 0f)) {
                canvas.clipRect(clipRect);
            } else {
                // Rotates, clips, then rotates back, so the clip stays rotated while later drawing
                // uses unrotated coordinates.
                canvas.rotate(rotation, clipRect.centerX(), clipRect.centerY());
                canvas.clipRect(clipRect);
                canvas.rotate(-rotation, clipRect.centerX(), clipRect.centerY());
            }
        }
    }

    @Override
    public void clipView(RectF rect, float rotation) {
        // Null turns clipping off and redraws; a second null in a row returns without
        // invalidating.
        if (rect == null) {
            if (clipEnabled) {
                clipEnabled = false;
            } else {
                return;
            }
        } else {
            if(clipEnabled) {
                previousRect.set(rotatedRect);
            } else {
                previousRect.set(0, 0, view.getWidth(), view.getHeight());
            }

            clipEnabled = true;
            clipRect.set(rect);
            this.rotation = rotation;
            rotatedRect.set(clipRect);

            // rotatedRect becomes the axis-aligned bounds of the rotated clip: a 100x50 rect
            // turned 90° about its centre gives 50x100 bounds.
            if (!FileNames.nearlyEquals(rotation, 0f)) {
                rotationMatrix.setRotate(rotation, clipRect.centerX(), clipRect.centerY());
                rotationMatrix.mapRect(rotatedRect);
            }

            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt < 21) {
                int left = (int) Math.min(rotatedRect.left, previousRect.left);
                int top = (int) Math.min(rotatedRect.top, previousRect.top);
                // The +1 makes up for the int cast, which drops the fraction: a right edge at 10.6
                // becomes 10, then 11.
                int right = (int) Math.max(rotatedRect.right, previousRect.right) + 1;
                int bottom = (int) Math.max(rotatedRect.bottom, previousRect.bottom) + 1;
                view.invalidate(left, top, right, bottom);
                return;
            }
        }

        view.invalidate();
    }
}
