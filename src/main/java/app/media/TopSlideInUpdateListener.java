/*
 * Writes each frame straight into the ScrollOffsetHelper's view with no clamping, so any overshoot
 * the animator produces is shown as is.
 */
package app.media;

import android.animation.ValueAnimator;

public class TopSlideInUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScrollOffsetHelper holder;

    public TopSlideInUpdateListener(ScrollOffsetHelper scrollOffsetHelper) {
        this.holder = scrollOffsetHelper;
    }

    /**
     * Moves the helper's view to each animated value; the animator must yield Float values.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.holder.view.setY((Float) valueAnimator.getAnimatedValue());
    }
}
