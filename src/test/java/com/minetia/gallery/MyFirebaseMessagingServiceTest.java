/*
 * Feeds a push message to MyFirebaseMessagingService through Robolectric and reads what the
 * notification manager's shadow recorded. A message with a data entry must post one notification
 * on a channel the service has created. Its title and text must come from the message, and its tap
 * intent must target PhotosActivity. The same message without data must post nothing.
 */
package com.minetia.gallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.minetia.gallery.Activity.PhotosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message becomes a notification whose tap opens the Photos tab. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void receive(Bundle message) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
    }

    private static Bundle message() {
        // The gcm.notification keys are where RemoteMessage reads a notification's title and body.
        Bundle message = new Bundle();
        message.putString("gcm.notification.title", "New filters");
        message.putString("gcm.notification.body", "Try them today");
        return message;
    }

    @Test
    public void messageWithDataPostsANotificationThatOpensPhotos() {
        Bundle message = message();
        // The screen entry is the only data this test adds. The second test sends the message
        // without it and expects no notification.
        message.putString("screen", "photos");
        receive(message);
        // getNotification(0) finds only a notification posted with id 0 and no tag.
        Notification posted = shadowOf(notifications()).getNotification(0);
        assertEquals("gallery_default_channel", posted.getChannelId());
        assertEquals("New filters", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try them today", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(PhotosActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        // The channel must also be registered with the manager, not only named on the
        // notification.
        assertEquals("gallery_default_channel", notifications().getNotificationChannel("gallery_default_channel").getId());
    }

    @Test
    public void messageWithoutDataPostsNothing() {
        receive(message());
        assertEquals(0, shadowOf(notifications()).size());
    }
}
