/*
 * Click handler in MoreActivity that opens the link in MyApplication.cachedSearchQuery with an
 * ACTION_VIEW intent. RemoteConfigFetchListener fills that field from moreAppLink.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.minetia.gallery.Activity.MoreActivity;
import com.minetia.gallery.MyApplication;

public class OpenLinkClickListener implements View.OnClickListener {
    public final MoreActivity activity;

    public OpenLinkClickListener(MoreActivity moreActivity) {
        this.activity = moreActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.cachedSearchQuery)));
            // soundEnabled is cleared only after startActivity returns; if the start throws, the
            // exception is printed and the flag keeps its value.
            MyApplication.soundEnabled = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
