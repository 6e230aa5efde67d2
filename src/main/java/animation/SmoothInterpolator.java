/*
 * Maps the time fraction t to 1 - (1 - t)^2, so motion starts fast and slows; t = 0.5 gives 0.75.
 */
package animation;

import android.view.animation.Interpolator;

/**
 * Decelerating curve for the pager's fixed-duration scroller.
 */
public class SmoothInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return 1.0f - (1.0f - input) * (1.0f - input);
    }
}
