/*
 * Waits for the fragment's container to be laid out so its size is known, then loads the file as a
 * bitmap with full disk caching into a BitmapLayoutCallback and unregisters itself.
 */
package gallery;

import com.bumptech.glide.request.RequestOptions;

import android.view.ViewTreeObserver;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GalleryItemFragment fragment;

    public ImageLayoutListener(GalleryItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        RequestOptions imageRequest = (new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.ALL);
        // With a null path the listener stays registered and returns on every layout pass without
        // loading.
        if(GalleryItemFragment.getFilePath(this.fragment) != null) {
            GalleryItemFragment.getRequestManager(this.fragment)
                    .asBitmap()
                    .load(GalleryItemFragment.getFilePath(this.fragment))
                    .apply(imageRequest)
                    .into(new BitmapLayoutCallback(ImageLayoutListener.this));
            // Removed once a load has started, so each registration triggers a single load.
            GalleryItemFragment.getContainer(this.fragment).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
