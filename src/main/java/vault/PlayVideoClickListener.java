/*
 * Launches the zoomable player for the viewer's current item, passing its path and the paths of
 * every viewer item as extras. Any failure while building or starting the intent is printed and
 * logged rather than thrown.
 */
package vault;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.minetia.gallery.Vault.VaultViewrActivity;
import com.minetia.gallery.videoplayer.view.ZoomablePlayerScreenActivity;

import java.util.ArrayList;

public class PlayVideoClickListener implements View.OnClickListener {
    public final VaultViewrActivity activity;

    public PlayVideoClickListener(VaultViewrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Holds every item in pager order, images included, since isImage is not checked.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < this.activity.viewerItems.size(); i++) {
            list.add(this.activity.viewerItems.get(i).path);
        }
        try {
            Intent intent = new Intent(this.activity.getApplicationContext(), ZoomablePlayerScreenActivity.class);
            // The current path is taken from the pager's item at click time, not from a stored
            // position.
            intent.putExtra("path", this.activity.viewerItems.get(this.activity.pager.getCurrentItem()).path);
            intent.putExtra("list", list);
            this.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Tag", "Ex--" + e.getMessage());
        }
    }
}
