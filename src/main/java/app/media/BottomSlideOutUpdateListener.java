/*
 * Drives the ScrollOffsetHelper's view vertically per frame; the body matches the other slide
 * listeners, so direction and distance come wholly from the animator's values.
 */
package app.media;

import android.animation.ValueAnimator;

public class BottomSlideOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScrollOffsetHelper holder;

    public BottomSlideOutUpdateListener(ScrollOffsetHelper scrollOffsetHelper) {
        this.holder = scrollOffsetHelper;
    }

    /**
     * Applies each animated Float to the view's Y, so the animator must produce floats.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.holder.view.setY((Float) valueAnimator.getAnimatedValue());
    }
}
