/*
 * Image view whose height is its measured width times ratio; a ratio of 0 keeps ImageView's normal
 * measurement.
 */
package com.minetia.gallery.Extera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DynamicHeightImageView extends ImageView {

    public float ratio = 0.0f;

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float r) {
        ratio = r;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, ratio 1.5 with a measured width of 400 gives a height of 600.
        if (ratio != 0.0f) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (ratio * width));
        }
    }
}
