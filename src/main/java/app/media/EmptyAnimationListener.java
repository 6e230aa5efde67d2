/*
 * Stateless and without fields, so one instance can serve any number of animations at once.
 */
package app.media;

import android.view.animation.Animation;

/**
 * An animation listener that does nothing at any stage.
 */
public class EmptyAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
