/*
 * Opens ZoomablePlayerScreenActivity for the video on the current pager page. It passes that
 * video's path and the paths of every video in the viewer, in order, as the playlist.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.minetia.gallery.Activity.VideoViewrActivity;
import com.minetia.gallery.videoplayer.view.ZoomablePlayerScreenActivity;

import java.util.ArrayList;

public class VideoPlayClickListener implements View.OnClickListener {

    public final VideoViewrActivity activity;

    public VideoPlayClickListener(VideoViewrActivity videoViewrActivity) {
        activity = videoViewrActivity;
    }

    @Override
    public void onClick(View v) {
        // The list follows videoItems order, so index i in it matches pager page i.
        final ArrayList<String> pathList = new ArrayList<>();
        for (int i = 0; i < activity.videoItems.size(); i++) {
            pathList.add(activity.videoItems.get(i).path);
        }
        try {
            final Intent i = new Intent(activity.getApplicationContext(), ZoomablePlayerScreenActivity.class);
            // An index outside videoItems throws here; the catch logs it, and no player starts.
            i.putExtra("path", activity.videoItems.get(activity.viewPager.getCurrentItem()).path);
            i.putExtra("list", pathList);
            activity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Tag", "Ex--" + e.getMessage());
        }
    }
}
