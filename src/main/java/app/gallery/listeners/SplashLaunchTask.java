package app.gallery.listeners;

import android.content.Intent;
import android.os.Handler;

import com.minetia.gallery.Activity.SplashActivity;
import com.minetia.gallery.MyApplication;

public class SplashLaunchTask implements Runnable {

    public final SplashActivity activity;
    public final Intent intent;

    public SplashLaunchTask(SplashActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        if(!MyApplication.appOpenAdShowing) {
            activity.startActivity(intent);
            activity.finish();
        } else {
            // While appOpenAdShowing is set, this re-posts itself every 1800 ms. Only once the flag
            // clears does it launch intent and finish.
            new Handler().postDelayed(this, 1800);
        }
    }
}
