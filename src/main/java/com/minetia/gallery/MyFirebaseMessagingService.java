package com.minetia.gallery;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.minetia.gallery.Activity.PhotosActivity;

import util.LogMessageBuilder;

import java.io.IOException;
import java.net.URL;

/**
 * Builds and posts a notification for each incoming message that carries a data payload.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Exception e;
        Log.d("Remote Message", LogMessageBuilder.create("RemoteMessage: ").append(remoteMessage.toString()).toString());
        // Messages with an empty data map are only logged, and no notification is shown.
        if (remoteMessage.getData().size() > 0) {
            Log.d("Remote Message", LogMessageBuilder.create("RemoteMessage: ").append(remoteMessage.getData()).toString());
            Intent intent = new Intent(this, PhotosActivity.class);
            // This is FLAG_ACTIVITY_CLEAR_TOP, so an existing PhotosActivity is brought forward
            // and the activities above it are cleared.
            intent.addFlags(67108864);
            // This is FLAG_ONE_SHOT, so the pending intent can be sent only once.
            PendingIntent activity = PendingIntent.getActivity(this, 0, intent, 1073741824);
            String string = getString(R.string.default_notification_channel_id);
            // This is TYPE_NOTIFICATION, the default notification sound.
            Uri defaultUri = RingtoneManager.getDefaultUri(2);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, string);
            notificationBuilder.setSmallIcon(R.drawable.ic_logo);
            notificationBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
            notificationBuilder.setContentText(remoteMessage.getNotification().getBody());
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setPriority(1);
            notificationBuilder.setSound(defaultUri);
            notificationBuilder.setContentIntent(activity);
            // Attach the notification image when one is provided
            try {
                Uri parse = remoteMessage.getNotification().getImageUrl();
                if (parse != null) {
                    try {
                        // The download runs synchronously, since onMessageReceived runs on a
                        // background thread. If it fails or the image cannot be decoded, the
                        // notification is posted without a picture.
                        Bitmap decodeStream = BitmapFactory.decodeStream(new URL(parse.toString()).openConnection().getInputStream());
                        if (decodeStream != null) {
                            NotificationCompat.BigPictureStyle adState = new NotificationCompat.BigPictureStyle();
                            adState.bigPicture(decodeStream);
                            notificationBuilder.setStyle(adState);
                        }
                    } catch (IOException e2) {
                        e = e2;
                        System.out.println(e);
                    } catch (Exception e3) {
                        e = e3;
                        System.out.println(e);
                    }
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
            // Notification channels exist only from API 26. Importance 4 is IMPORTANCE_HIGH.
            if (Build.VERSION.SDK_INT >= 26) {
                notificationManager.createNotificationChannel(new NotificationChannel(string, "Channel human readable title", 4));
            }
            // The fixed id 0 means each new message replaces the previous notification.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }
}
