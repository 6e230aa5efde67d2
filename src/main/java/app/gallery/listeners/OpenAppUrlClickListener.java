package app.gallery.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.minetia.gallery.MyApplication;

/**
 * Opens MyApplication.adHelper.url in an external viewer.
 */
public class OpenAppUrlClickListener implements View.OnClickListener {
    public final Activity activity;
    public final boolean useFirstUrl;

    public OpenAppUrlClickListener(Activity activity, boolean useFirstUrl) {
        this.activity = activity;
        this.useFirstUrl = useFirstUrl;
    }

    @Override
    public void onClick(View view) {
        // Either value of useFirstUrl opens the same URL. adHelper.url is filled by
        // RemoteConfigFetchListener.
        if (this.useFirstUrl) {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.adHelper.url)));
        } else {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.adHelper.url)));
        }
    }
}
