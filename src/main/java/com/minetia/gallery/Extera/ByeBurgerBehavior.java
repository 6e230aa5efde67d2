package com.minetia.gallery.Extera;

import app.media.ScrollOffsetHelper;
import app.media.TopSlideInUpdateListener;
import app.media.BottomSlideInUpdateListener;
import app.media.TopSlideOutUpdateListener;
import app.media.BottomSlideOutUpdateListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A collapsing behavior for a CoordinatorLayout: the child slides out when the content
 * scrolls down and slides back in when it scrolls up.
 */
public abstract class ByeBurgerBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Animation state of the child view.
     */
    public ScrollOffsetHelper state;

    /**
     * Whether the animation state still has to be created.
     */
    public boolean needsInit = true;

    public ByeBurgerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The touch slop is queried but its value is not used
        ViewConfiguration configuration = ViewConfiguration.get(context);
        configuration.getScaledTouchSlop();
    }

    /**
     * A callback when used scrolls the view. We need to encode our behaviors here.
     *
     * @param coordinatorLayout The parent view
     * @param child The child that is consuming the scroll (our view)
     * @param target The view trying to scroll this child to the final state
     * @param dx The x distance being scrolled
     * @param dy The y distance being scrolled
     * @param consumed The return value for the values we're consuming here
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {

        // Called on every pre-scroll, before state is read.
        prepareView(child);

        // Filter for small touches. We don't want to trigger animations for tiny touches.
        if (Math.abs(dy) > 2) {
            if (dy < 0) {
                // state must already hold a ScrollOffsetHelper set by the subclass before the
                // first nested scroll.
                ScrollOffsetHelper helper = state;
                // 0 = hidden: slide the view back in
                if (helper.mode == 0) {
                    int anchor = helper.anchorMode;
                    if (anchor == ScrollOffsetHelper.topMode) {
                        // Top mode slides the view back to y = 0.
                        ValueAnimator animator = ValueAnimator.ofFloat(helper.view.getY(), 0.0F);
                        animator.setDuration(300L);
                        animator.addUpdateListener(new TopSlideInUpdateListener(helper));
                        animator.start();
                        // The state is marked at the start of the animation, so further scroll
                        // steps in the same direction do not restart it.
                        helper.mode = 1;
                    } else if (anchor == ScrollOffsetHelper.bottomMode) {
                        // Bottom mode slides back to baseY.
                        ValueAnimator animator = ValueAnimator.ofFloat(helper.view.getY(), helper.baseY);
                        animator.setDuration(300L);
                        animator.addUpdateListener(new BottomSlideInUpdateListener(helper));
                        animator.start();
                        helper.mode = 1;
                    }
                }
            } else if (dy > 0) {
                ScrollOffsetHelper helper = state;
                // 1 = shown: slide the view out
                if (helper.mode == 1) {
                    int anchor = helper.anchorMode;
                    if (anchor == ScrollOffsetHelper.topMode) {
                        // Slides just above the top edge. With a height of 56, the end y is -56.
                        ValueAnimator animator = ValueAnimator.ofFloat(helper.view.getY(), -helper.view.getHeight());
                        animator.setDuration(300L);
                        animator.addUpdateListener(new TopSlideOutUpdateListener(helper));
                        animator.start();
                        helper.mode = 0;
                    } else if (anchor == ScrollOffsetHelper.bottomMode) {
                        // Slides below the start position. With baseY 1800, height 56 and marginSum
                        // 16, the end y is 1872.
                        ValueAnimator animator = ValueAnimator.ofFloat(helper.view.getY(), helper.baseY + helper.view.getHeight() + helper.marginSum);
                        animator.setDuration(300L);
                        animator.addUpdateListener(new BottomSlideOutUpdateListener(helper));
                        animator.start();
                        helper.mode = 0;
                    }
                }
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
        // Ensure we react to vertical scrolling
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * Runs before each scroll is handled. Subclasses may use it to prepare state.
     */
    public abstract void prepareView(View child);
}
