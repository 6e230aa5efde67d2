/*
 * Checks how DynamicHeightImageView measures when both specs are exact. A set ratio replaces the
 * given height with width times ratio. With no ratio set, the view keeps the height it was given.
 */
package com.minetia.gallery.Extera;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicHeightImageViewTest {
    private static int spec(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void heightIsRatioTimesWidth() {
        DynamicHeightImageView view = new DynamicHeightImageView(RuntimeEnvironment.getApplication());
        view.setRatio(0.75f);
        // 400 × 0.75 gives 300, even though the exact height spec asks for 100.
        view.measure(spec(400), spec(100));
        assertEquals(400, view.getMeasuredWidth());
        assertEquals(300, view.getMeasuredHeight());
    }

    @Test
    public void zeroRatioKeepsNormalMeasure() {
        DynamicHeightImageView view = new DynamicHeightImageView(RuntimeEnvironment.getApplication());
        view.measure(spec(400), spec(100));
        assertEquals(100, view.getMeasuredHeight());
    }
}
