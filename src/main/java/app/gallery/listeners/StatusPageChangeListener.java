/*
 * Page change listener for the status viewer whose three callbacks all do nothing, so registering
 * it has no effect on paging. The activity passed in is not kept.
 */
package app.gallery.listeners;

import androidx.viewpager.widget.ViewPager;

import com.minetia.gallery.Activity.WhatsappStatusViewrActivity;

public class StatusPageChangeListener implements ViewPager.OnPageChangeListener {
    public StatusPageChangeListener(WhatsappStatusViewrActivity whatsappStatusViewrActivity) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
    }
}
