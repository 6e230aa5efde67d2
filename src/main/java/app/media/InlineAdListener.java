/*
 * Ad listener for an inline ad shown in a LinearLayout. On a load failure it clears
 * AdManager.loading and hides both the activity's adView10_temp view and the container. The error
 * code is logged only if that hiding throws. A click turns off MyApplication.soundEnabled, and
 * impression and close do nothing.
 */
package app.media;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

public final class InlineAdListener extends AdListener {
    public final Activity activity;
    public final LinearLayout layout;

    @Override
    public void onAdImpression() {
    }

    public InlineAdListener(Activity activity, LinearLayout linearLayout) {
        this.activity = activity;
        this.layout = linearLayout;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int i) {
        AdManager.loading = false;
        try {
            this.activity.findViewById(R.id.adView10_temp).setVisibility(View.GONE);
            this.layout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("onAdFailedToLoad", "" + i);
        }
    }

    @Override
    public void onAdClicked() {
        MyApplication.soundEnabled = false;
    }
}
