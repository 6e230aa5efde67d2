/*
 * Receives the bitmap that ImageLayoutListener loads and uses its shape to size the fragment's
 * card and image views. It shows both views, then compares the image's proportions with the
 * container's to choose a full-width or full-height layout. It then starts a second load of the
 * same path straight into the image view, with the fragment's requestBuilder as the thumbnail, and
 * hides the loading animation. The container must already be laid out, which the listener ensures,
 * or its width and height read as zero.
 */
package gallery;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class BitmapLayoutCallback extends SimpleTarget<Bitmap> {
    /**
     * Gives access to the fragment whose views are resized; the fragment's views must already be
     * found by onViewCreated.
     */
    public final ImageLayoutListener owner;

    public BitmapLayoutCallback(ImageLayoutListener owner) {
        this.owner = owner;
    }

    /**
     * The load must be requested asBitmap, as ImageLayoutListener does.
     */
    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        GalleryItemFragment.getCardView(this.owner.fragment).setVisibility(View.VISIBLE);
        GalleryItemFragment.getImageView(this.owner.fragment).setVisibility(View.VISIBLE);
        int width = resource.getWidth();
        int height = resource.getHeight();
        int parentWidth = GalleryItemFragment.getContainer(this.owner.fragment).getWidth();
        // The ratios are compared by cross-multiplying, so no division is needed: a 1600x900
        // bitmap in a 1080x1920 container gives 1600*1920 = 3,072,000 against 1080*900 = 972,000,
        // so it takes the full width.
        int parentHeight = GalleryItemFragment.getContainer(this.owner.fragment).getHeight();
        // An image wider in shape than its parent takes the full width; a taller one the full
        // height.
        if (width * parentHeight > parentWidth * height) {
            // Full width and wrapped height, centred in the parent, with 40 px margins.
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            relativeParams.setMargins(40,40,40,40);
            GalleryItemFragment.getCardView(this.owner.fragment).setLayoutParams(relativeParams);
            GalleryItemFragment.getImageView(this.owner.fragment).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // Mirror case for images taller in shape than the container: full height and wrapped
            // width, still centred with 40 px margins.
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            relativeParams.setMargins(40,40,40,40);
            GalleryItemFragment.getCardView(this.owner.fragment).setLayoutParams(relativeParams);
            GalleryItemFragment.getImageView(this.owner.fragment).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // The bitmap above only decides the layout; the image view is filled by this separate
        // load, which shows the requestBuilder result until the file is ready.
        GalleryItemFragment.getRequestManager(this.owner.fragment)
                .load(GalleryItemFragment.getFilePath(this.owner.fragment))
                .thumbnail(this.owner.fragment.requestBuilder)
                .into(GalleryItemFragment.getImageView(this.owner.fragment));
        // Hidden only after the layout is set, so the spinner stays until the real size is known.
        this.owner.fragment.loadingAnimation.setVisibility(View.GONE);
    }
}
