/*
 * Holds the listener passed to its constructor, and all three callbacks have empty bodies, so
 * attaching it changes nothing when the animation starts, repeats or ends.
 */
package app.listeners;

import android.view.animation.Animation;

/**
 * Listener of the slide-in animation started when a slide-out ends; the slide-in needs no
 * follow-up, so it does nothing.
 */
public class SlideInAnimationListener implements Animation.AnimationListener {
    public final Animation.AnimationListener owner;

    public SlideInAnimationListener(Animation.AnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
