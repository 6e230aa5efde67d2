package app.gallery.listeners;

import android.content.Intent;
import android.os.Handler;

import com.minetia.gallery.Activity.SplashActivity;
import com.minetia.gallery.MyApplication;

public class SplashLaunchPoller implements Runnable {

    public final SplashActivity activity;
    public final Intent intent;

    public SplashLaunchPoller(SplashActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        if(!MyApplication.appOpenAdShowing) {
            activity.startActivity(intent);
            activity.finish();
        } else {
            // While appOpenAdShowing stays true this re-posts itself every 1800 ms. Once it clears,
            // intent is started and the splash finishes.
            new Handler().postDelayed(this, 1800);
        }
    }
}
