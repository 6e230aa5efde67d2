package app.gallery.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.minetia.gallery.Activity.Notification1Activity;
import com.minetia.gallery.MyApplication;

/**
 * Opens MyApplication.UpdateInfo.url in an external viewer.
 */
public class OpenAppUrlClickListener implements View.OnClickListener {
    public final Notification1Activity activity;
    public final boolean useFirstUrl;

    public OpenAppUrlClickListener(Notification1Activity notification1Activity, boolean z) {
        this.activity = notification1Activity;
        this.useFirstUrl = z;
    }

    @Override
    public void onClick(View view) {
        // Either value of useFirstUrl opens the same URL. UpdateInfo.url is filled by
        // RemoteConfigFetchListener.
        if (this.useFirstUrl) {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(MyApplication.UpdateInfo.url)));
        } else {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(MyApplication.UpdateInfo.url)));
        }
    }
}
