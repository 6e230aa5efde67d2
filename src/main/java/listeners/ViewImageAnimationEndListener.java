/*
 * Second half of a slide-out and slide-in swap. When the outgoing animation ends, it loads url
 * into the image view through Glide with the activity's request options. It then attaches a
 * SlideInAnimationListener built around this listener to the stored animation and starts that
 * animation on the view.
 */
package listeners;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.minetia.gallery.Online.Activity.ViewImageAllActivity;

import app.listeners.SlideInAnimationListener;

/**
 * When the preview's slide-out ends, loads the new image into it and slides it back in.
 */
public class ViewImageAnimationEndListener implements Animation.AnimationListener {
    public final ViewImageAllActivity activity;
    public final String url;
    public final ImageView imageView;
    public final Animation animation;

    public ViewImageAnimationEndListener(ViewImageAllActivity activity, String url, ImageView imageView, Animation animation) {
        this.activity = activity;
        this.url = url;
        this.imageView = imageView;
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Glide loads asynchronously, so the slide-in can start before the new image is drawn.
        Glide.with(this.activity)
                .load(this.url)
                .apply(this.activity.imageRequest)
                .into(this.imageView);
        // The listener is attached before startAnimation so the slide-in's start callback is not
        // missed.
        this.animation.setAnimationListener(new SlideInAnimationListener(this));
        this.imageView.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
