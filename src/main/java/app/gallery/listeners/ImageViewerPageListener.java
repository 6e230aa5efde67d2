/*
 * Keeps the image viewer's counter text in step with the pager, showing the selected page as a
 * one-based position over the image count.
 */
package app.gallery.listeners;

import androidx.viewpager.widget.ViewPager;

import com.minetia.gallery.Activity.ImageViewrActivity;

public class ImageViewerPageListener implements ViewPager.OnPageChangeListener {
    public final ImageViewrActivity activity;

    public ImageViewerPageListener(final ImageViewrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(final int position) {
        try {
            // Position 0 of 12 images reads "1/12". A failure here is printed and the text stays
            // as it was.
            this.activity.count.setText(String.valueOf(position + 1) + "/" + this.activity.images.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
    }
}
