/*
 * Reacts only to page selection in the image viewer. The preview image's running animation is
 * cleared, then animateImageIn is called with the wallpaperList URL at the selected index; scroll
 * callbacks are ignored.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.minetia.gallery.Online.Activity.ViewImageAllActivity;

public class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
    public final ViewImageAllActivity activity;

    public ViewPagerPageListener(ViewImageAllActivity viewImageAll) {
        this.activity = viewImageAll;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Clearing first stops an animation started for the previous page from running on in the
        // same view.
        this.activity.previewImage.clearAnimation();
        this.activity.animateImageIn(this.activity.getApplicationContext(), this.activity.previewImage, this.activity.wallpaperList.get(position));
    }
}
