/*
 * Moves the view held by a ScrollOffsetHelper along Y on every animator frame; that view must be
 * set before the animation runs.
 */
package app.media;

import android.animation.ValueAnimator;

public class BottomSlideInUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScrollOffsetHelper holder;

    public BottomSlideInUpdateListener(ScrollOffsetHelper scrollOffsetHelper) {
        this.holder = scrollOffsetHelper;
    }

    /**
     * Sets the view's Y to each animated value; the values must be Float.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.holder.view.setY((Float) valueAnimator.getAnimatedValue());
    }
}
