/*
 * Keeps the date viewer's video icon and position label in step with the selected page; the scroll
 * callbacks do nothing.
 */
package app.gallery.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.minetia.gallery.Activity.DateViewrActivity;

public class DateViewerPageListener implements ViewPager.OnPageChangeListener {

    public final DateViewrActivity activity;

    public DateViewerPageListener(DateViewrActivity dateViewrActivity) {
        this.activity = dateViewrActivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // The page index is used directly on mediaItems, so the pager must show that same list in
        // the same order.
        if (this.activity.mediaItems.get(i).isVideo) {
            this.activity.videoIcon.setVisibility(View.VISIBLE);
        } else {
            this.activity.videoIcon.setVisibility(View.GONE);
        }
        try {
            // Pages are zero-based, so page 0 of a five-item list reads "1/5".
            this.activity.positionText.setText((i + 1) + "/" + this.activity.mediaItems.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
