/*
 * Image view that is always square, with each side set to its measured width.
 */
package com.minetia.gallery.Extera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Squre_ImageView_Width extends ImageView {

    public Squre_ImageView_Width(Context context) {
        super(context);
    }

    public Squre_ImageView_Width(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Squre_ImageView_Width(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec is ignored; for example, a measured width of 300 gives 300 by 300.
        setMeasuredDimension(getMeasuredWidth(),getMeasuredWidth());
    }
}
