/*
 * Launch screen that applies the saved night mode, goes full screen, caches the status bar height
 * in MyApplication, then after 200 ms hands off to one of three start screens.
 * MyApplication.getAppScreenOpenCount picks the target: 0 leads to DateActivity, 1 to
 * PhotosActivity and 2 to VideosActivity, each through its own runnable class built from this
 * activity and the target intent. For any other count nothing is posted and the splash stays open.
 */
package com.minetia.gallery.Activity;

import app.gallery.listeners.SplashLaunchPoller;
import app.gallery.listeners.SplashLaunchTask;
import app.gallery.listeners.SplashLaunchWatcher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The night mode is set before super.onCreate so the splash is drawn with it.
        if (MyApplication.getInstance().isNightMode())
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        try {
            // Set before the content view is attached.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        try {
            // statusBarHeight is filled with the status bar height only while it is still 0, so it is
            // measured once per process; a 0 result is retried on the next launch.
            if (MyApplication.statusBarHeight == 0) {
                try {
                    MyApplication.statusBarHeight = MyApplication.getStatusBarHeight(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // The count is read again for each test, up to three times; for example a count of 1 fails
        // the first test, passes the second, and posts PhotosActivity through SplashLaunchWatcher.
        if (MyApplication.getAppScreenOpenCount(this) == 0) {
            Intent intent = new Intent(this, DateActivity.class);

            TextView version = findViewById(R.id.txt_version);
            version.setText("Version 2.0.4");

            // A Handler built with no looper uses the current thread's looper, here the main
            // thread, so the runnable runs on the UI thread after 200 ms.
            Handler handler = new Handler();
            handler.postDelayed(new SplashLaunchTask(this, intent), 200);

        } else if (MyApplication.getAppScreenOpenCount(this) == 1) {
            Intent intent = new Intent(this, PhotosActivity.class);

            TextView version = findViewById(R.id.txt_version);
            version.setText("Version 2.0.4");


            Handler handler = new Handler();
            handler.postDelayed(new SplashLaunchWatcher(this, intent), 200);

        } else if (MyApplication.getAppScreenOpenCount(this) == 2) {
            Intent intent = new Intent(this, VideosActivity.class);

            TextView version = findViewById(R.id.txt_version);
            version.setText("Version 2.0.4");


            Handler handler = new Handler();
            handler.postDelayed(new SplashLaunchPoller(this, intent), 200);

        }

    }


}
