package app.listeners;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.minetia.gallery.Online.Activity.ViewPremiumActivity;

import com.bumptech.glide.Glide;

/**
 * Reloads the image when an animation ends, then restarts the stored animation on the same view.
 */
public class AnimationEndListener implements Animation.AnimationListener {
    public final ViewPremiumActivity activity;
    public final String url;
    public final ImageView imageView;
    public final Animation animation;

    public AnimationEndListener(ViewPremiumActivity activity, String url, ImageView imageView, Animation animation) {
        this.activity = activity;
        this.url = url;
        this.imageView = imageView;
        this.animation = animation;
    }

    /**
     * SlideInAnimationListener is attached before startAnimation, so the next end goes to that
     * listener and not back here. The restarted animation is the stored one, not the parameter.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Load the next image into the ImageView
        Glide.with(this.activity)
                .load(this.url)
                .apply(this.activity.imageRequest)
                .into(this.imageView);

        // Set a new listener for the next animation
        this.animation.setAnimationListener(new SlideInAnimationListener(this));

        // Start the next animation
        this.imageView.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing
    }
}
