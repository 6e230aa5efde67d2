/*
 * Hands each click to a new CategoryAdClickListener built on the same activity, so this panel and
 * that listener share one behaviour.
 */
package onlinelisteners;

import android.view.View;

import com.minetia.gallery.Online.OnlineActivity;

import app.online.listeners.CategoryAdClickListener;

/**
 * Left panel under the carousel: opens the category of the current page, counted and ad-gated
 * like the left hint beside it.
 */
public class LeftScrollClickListener implements View.OnClickListener {
    public final OnlineActivity activity;

    public LeftScrollClickListener(OnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new delegate per click keeps no state between taps.
        new CategoryAdClickListener(this.activity).onClick(v);
    }
}
