/*
 * Keeps VideoViewrActivity's position label in step with the pager. Only page selection updates
 * it; the scroll callbacks are empty.
 */
package app.gallery.listeners;

import androidx.viewpager.widget.ViewPager;

import com.minetia.gallery.Activity.VideoViewrActivity;

public class VideoPageChangeListener implements ViewPager.OnPageChangeListener{

    public final VideoViewrActivity activity;

    public VideoPageChangeListener(VideoViewrActivity videoViewrActivity) {
        activity = videoViewrActivity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        try {
            // Pager positions start at zero, so page 0 of 5 videos shows as 1/5.
            activity.positionText.setText((position + 1) + "/" + activity.videoItems.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
