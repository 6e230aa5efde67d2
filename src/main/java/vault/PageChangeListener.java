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
    public void onPageSelected(int currentPostion) {
        if (!this.activity.viewerItems.get(currentPostion).isImage) {
            this.activity.videoIcon.setVisibility(View.VISIBLE);
        } else {
            this.activity.videoIcon.setVisibility(View.GONE);
        }
        try {
            this.activity.counterText.setText((currentPostion + 1) + "/" + this.activity.viewerItems.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

}
