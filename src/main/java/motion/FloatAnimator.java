/*
 * Timer-based animator for one float. start records the time and both end points; the caller then
 * calls update repeatedly and reads currentValue, which update recomputes from elapsed real time
 * until it returns false. finish stops updates and leaves currentValue where it was. Duration is
 * read on every update, so changing it affects an animation already running.
 */
package motion;

import numeric.Interpolation;

import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * A basic timer-based animator that interpolates between a start and end value.
 */
public class FloatAnimator {
    public long duration = 250;
    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public long startTime;
    public float startValue;
    public float endValue;
    public float currentValue;
    /**
     * Starts true so that update returns false before the first start.
     */
    public boolean finished = true;

    public void start(float start, float end) {
        finished = false;
        startTime = SystemClock.elapsedRealtime();
        startValue = start;
        endValue = end;
        currentValue = start;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Returns true if the animation is still going. */
    public boolean update() {
        if (finished) {
            return false;
        }

        long elapsed = SystemClock.elapsedRealtime() - startTime;

        // A duration of zero or less ends on the first update, before the division below can run.
        if (elapsed >= duration) {
            // fell off the end of the animation
            finished = true;
            currentValue = endValue;
            return false;
        }

        // E.g. 125 ms into 250 ms gives 0.5; the accelerate-decelerate curve maps 0.5 to 0.5,
        // while points near either end move more slowly.
        float progress = elapsed / (float) duration;
        progress = interpolator.getInterpolation(progress);
        currentValue = Interpolation.interpolate(endValue, startValue, progress, startValue);
        return true;
    }

    public void finish() {
        finished = true;
    }

}
