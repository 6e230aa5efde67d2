/*
 * Keeps the viewer's overlay in step with the ViewPager. On each page selection it shows the video
 * icon for non-image items and hides it for images, then updates the position counter. Scroll
 * callbacks are left empty.
 */
package vault;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.minetia.gallery.Vault.VaultViewrActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final VaultViewrActivity activity;

    public PageChangeListener(VaultViewrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (!this.activity.viewerItems.get(position).isImage) {
            this.activity.videoIcon.setVisibility(View.VISIBLE);
        } else {
            this.activity.videoIcon.setVisibility(View.GONE);
        }
        try {
            // The counter is one-based: index 0 of 12 items shows 1/12.
            this.activity.counterText.setText((position + 1) + "/" + this.activity.viewerItems.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
