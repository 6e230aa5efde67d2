/*
 * Acts only on page selection: it stops any animation running on the preview image and starts the
 * activity's animateImageIn with the wallpaper url at the selected index.
 */
package listeners;

import androidx.viewpager.widget.ViewPager;

import com.minetia.gallery.Online.Activity.ViewPremiumActivity;

/**
 * Slides the premium viewer's preview to the wallpaper of the newly selected page.
 */
public class PremiumPagerListener implements ViewPager.OnPageChangeListener {
    public final ViewPremiumActivity activity;

    public PremiumPagerListener(ViewPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Clearing first stops an unfinished slide from a quick earlier swipe from running over
        // the new one.
        this.activity.previewImage.clearAnimation();
        // position indexes wallpaperList directly, so pager pages and list entries must stay in
        // the same order.
        this.activity.animateImageIn(this.activity.getApplicationContext(), this.activity.previewImage, this.activity.wallpaperList.get(position));
    }
}
