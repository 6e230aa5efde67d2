/*
 * On the date viewer's play button it collects every video path and opens
 * ZoomablePlayerScreenActivity on the current page's file, with that list attached.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.minetia.gallery.Activity.DateViewrActivity;
import com.minetia.gallery.videoplayer.view.ZoomablePlayerScreenActivity;

import java.util.ArrayList;

public class DateViewerPlayClickListener implements View.OnClickListener {

    public final DateViewrActivity activity;

    public DateViewerPlayClickListener(DateViewrActivity dateViewrActivity) {
        this.activity = dateViewrActivity;
    }

    @Override
    public void onClick(View view) {
        // The list keeps mediaItems order and skips anything that is not a video, so items [photo,
        // A, B] give [A, B].
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < this.activity.mediaItems.size(); i++) {
            if (this.activity.mediaItems.get(i).isVideo) {
                list.add(this.activity.mediaItems.get(i).path);
            }
        }
        try {
            Intent intent = new Intent(this.activity.getApplicationContext(), ZoomablePlayerScreenActivity.class);
            // The start path is read from mediaItems at the pager's current index, which counts
            // every item, videos or not.
            intent.putExtra("path", this.activity.mediaItems.get(this.activity.viewPager.getCurrentItem()).path);
            intent.putExtra("list", list);
            this.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Tag", "Ex--" + e.getMessage());
        }
    }
}
