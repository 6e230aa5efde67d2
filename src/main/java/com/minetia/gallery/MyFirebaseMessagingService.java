/*
 * Turns an incoming Firebase Cloud Messaging message that carries a data payload into a
 * high-priority system notification that opens PhotosActivity when tapped. The title and body come
 * from the notification part of the message. An image URL, when present, is downloaded and shown
 * as a big picture, and a failed download leaves a plain notification. On Android O and later the
 * channel is created before the notification is posted.
 */
package com.minetia.gallery;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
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


import java.io.IOException;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("Remote Message", new StringBuilder("RemoteMessage: ").append(remoteMessage.toString()).toString());
        // A message with an empty data map is only logged, and no notification is shown.
        if (remoteMessage.getData().size() > 0) {
            Log.d("Remote Message", new StringBuilder("RemoteMessage: ").append(remoteMessage.getData()).toString());
            Intent intent = new Intent(this, PhotosActivity.class);
            // An existing PhotosActivity is brought forward and the activities above it are
            // cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The pending intent can be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            String channelId = getString(R.string.default_notification_channel_id);
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
            notificationBuilder.setSmallIcon(R.drawable.ic_logo);
            // Title and body are read from the notification part of the message, which this code
            // expects to be present alongside the data.
            notificationBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
            notificationBuilder.setContentText(remoteMessage.getNotification().getBody());
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setSound(defaultUri);
            notificationBuilder.setContentIntent(pendingIntent);
            // Attach the notification image when one is provided
            try {
                Uri imageUrl = remoteMessage.getNotification().getImageUrl();
                if (imageUrl != null) {
                    try {
                        // The image is fetched and decoded on the calling thread before the
                        // notification is built; decodeStream returns null for data it cannot
                        // decode, and in that case no style is set.
                        Bitmap picture = BitmapFactory.decodeStream(new URL(imageUrl.toString()).openConnection().getInputStream());
                        if (picture != null) {
                            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                            bigPictureStyle.bigPicture(picture);
                            notificationBuilder.setStyle(bigPictureStyle);
                        }
                    } catch (IOException e) {
                        // A download or decode error is printed, and the notification is still
                        // posted without a picture.
                        System.out.println(e);
                    } catch (Exception e) {
                        System.out.println(e);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from Android O.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel with an id that already exists does not add a second one, so
                // calling this for each message leaves a single channel.
                notificationManager.createNotificationChannel(new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_HIGH));
            }
            // Because the id is fixed at 0, each new message replaces the notification already
            // shown rather than adding another.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }
}
