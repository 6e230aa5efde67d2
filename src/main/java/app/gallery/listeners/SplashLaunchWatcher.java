package app.gallery.listeners;

import android.content.Intent;
import android.os.Handler;

import com.minetia.gallery.Activity.SplashActivity;
import com.minetia.gallery.MyApplication;

public class SplashLaunchWatcher implements Runnable {

    public final SplashActivity activity;
    public final Intent intent;

    public SplashLaunchWatcher(SplashActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        if(!MyApplication.appOpenAdShowing) {
            activity.startActivity(intent);
            activity.finish();
        } else {
            // While appOpenAdShowing is set this polls every 1800 ms, and it launches intent and finishes only
            // after the flag clears.
            new Handler().postDelayed(this, 1800);
        }
    }
}
