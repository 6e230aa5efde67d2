/*
 * Shows a full-screen notice whose texts depend on the boolean extra getNotificationType: true
 * gives the update wording and hides txtdowsn, false gives the download wording and shows it. The
 * title comes from MyApplication.adHelper.message when adHelper is set, and the button's click
 * goes to OpenAppUrlClickListener with the same flag.
 */
package com.minetia.gallery.Activity;

import app.gallery.listeners.OpenAppUrlClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import androidx.appcompat.app.AppCompatActivity;

public class Notification1Activity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // The flag is set before super.onCreate and setContentView, so the first layout is
            // already fullscreen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification1);
        Intent intent = getIntent();
        // A missing extra counts as false and gives the download wording.
        boolean notificationType = intent.getBooleanExtra("getNotificationType", false);
        TextView txtTitle = this.findViewById(R.id.textView3);
        TextView txtSubTitle = this.findViewById(R.id.textView4);
        TextView txtDows = this.findViewById(R.id.txtdowsn);
        TextView button = this.findViewById(R.id.gotourl);
        if (notificationType) {
            txtSubTitle.setText("Important Update Available");
            button.setText("Update Now");
            txtDows.setVisibility(View.GONE);
        } else {
            txtSubTitle.setText("Important Notification");
            button.setText("Download New App");
            txtDows.setVisibility(View.VISIBLE);
        }
        if (MyApplication.adHelper != null) {
            txtTitle.setText(MyApplication.adHelper.message);
        }
        this.findViewById(R.id.gotourl).setOnClickListener(new OpenAppUrlClickListener(this, notificationType));
    }
}
