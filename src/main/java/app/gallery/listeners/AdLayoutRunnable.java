/*
 * Posted to the UI thread by AudioListShowRunnable, it shows the audio list screen's ad area and
 * fills it with a banner, or hides it again when MyApplication.hiddenFilesVisible is false.
 */
package app.gallery.listeners;

import android.view.View;
import android.widget.LinearLayout;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import androidx.appcompat.app.AppCompatActivity;
import app.media.AdManager;

public class AdLayoutRunnable implements Runnable {

    public final AudioListShowRunnable holder;

    public AdLayoutRunnable(AudioListShowRunnable audioListShowRunnable) {
        this.holder = audioListShowRunnable;
    }

    @Override
    public void run() {
        this.holder.activity.findViewById(R.id.ad_layout).setVisibility(View.VISIBLE);
        // The early return leaves the layout visible; falling through undoes the VISIBLE set just
        // above.
        if (MyApplication.hiddenFilesVisible) {
            AppCompatActivity baseActivity = this.holder.activity;
            AdManager.showBanner(baseActivity, (LinearLayout) baseActivity.findViewById(R.id.ad_view));
            return;
        }
        this.holder.activity.findViewById(R.id.ad_layout).setVisibility(View.GONE);
    }
}
