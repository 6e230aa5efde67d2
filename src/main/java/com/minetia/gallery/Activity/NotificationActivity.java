/*
 * Shows a full-screen notice that either announces an app update or shows an important
 * notification. The choice comes from the boolean extra "getNotificationType" on the launching
 * intent. The message text is read from the shared AppConfig in MyApplication.adHelper, and the
 * button passes the same flag to OpenAppUrlClickListener.
 */
package com.minetia.gallery.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import androidx.appcompat.app.AppCompatActivity;

import app.gallery.listeners.OpenAppUrlClickListener;
import config.AppConfig;

public class NotificationActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
            // Window flags are set before super.onCreate and setContentView, and any failure is
            // only printed, so the screen still opens.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        Intent in=getIntent();
        // A missing extra defaults to false, which gives the notification variant.
        boolean isUpdate=in.getBooleanExtra("getNotificationType",false);



        TextView notificationMessage=findViewById(R.id.notification_message);
        TextView notificationTitle=findViewById(R.id.notification_title);
        TextView notificationAdmin=findViewById(R.id.notification_admin);
        TextView downloadButton=findViewById(R.id.new_download_button);
        if (isUpdate){
            notificationTitle.setText("New "+"Update Available");
            downloadButton.setText("Update Now");
            // The admin label appears only in the notification variant.
            notificationAdmin.setVisibility(View.GONE);
        }
        else {
            notificationTitle.setText("Important "+"Notification");
            downloadButton.setText("Download New App");
            notificationAdmin.setVisibility(View.VISIBLE);
        }
        AppConfig notification= MyApplication.adHelper;
        // When adHelper is null, the message view keeps the layout's own text.
        if (notification!=null){
            notificationMessage.setText(notification.message);
        }

        downloadButton.setOnClickListener(new OpenAppUrlClickListener(this, isUpdate));


    }
}
