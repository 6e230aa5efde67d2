/*
 * Animation listener that acts only when an animation ends: it treats its stored target as a
 * DismissEndListener, clears the owner's dismissing flag and calls dismissNow. Any exception from
 * those two steps is printed rather than thrown. Start and repeat events do nothing.
 */
package app.media;

import android.view.animation.Animation;

import app.dialogs.DismissEndListener;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final DismissListener listener;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public AnimationEndListener(DismissListener animationTarget) {
        this.listener = animationTarget;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        DismissListener animationTarget = this.listener;
        // A null target turns the end event into a no-op.
        if (animationTarget != null) {
            DismissEndListener dismissEndListener = (DismissEndListener) animationTarget;
            try {
                dismissEndListener.owner.dismissing = false;
                dismissEndListener.owner.dismissNow();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
