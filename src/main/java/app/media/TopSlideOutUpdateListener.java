/*
 * Shares the ScrollOffsetHelper's view with the other slide listeners, so if two of them run at
 * once the later frame's Y wins.
 */
package app.media;

import android.animation.ValueAnimator;

public class TopSlideOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScrollOffsetHelper holder;

    public TopSlideOutUpdateListener(ScrollOffsetHelper scrollOffsetHelper) {
        this.holder = scrollOffsetHelper;
    }

    /**
     * Follows the animator by setting the view's Y; a non-Float value throws ClassCastException.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.holder.view.setY((Float) valueAnimator.getAnimatedValue());
    }
}
