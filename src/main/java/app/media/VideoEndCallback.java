/*
 * Video lifecycle callback whose video-end handler does nothing.
 */
package app.media;

import com.google.android.gms.ads.VideoController;

public final class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {
    }
}
