/*
 * One listener per folder cell, holding the adapter and the cell's position. On a tap it reads the
 * album from the adapter's activity, builds the AudioListActivity intent and starts it. The intent
 * is built in one of four identical blocks, chosen by global counters and flags in MyApplication.
 * In the ad branch the open is handed off to AudioAdListener, which is given this listener.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.view.View;

import com.minetia.gallery.Activity.AudioActivity;
import com.minetia.gallery.Activity.AudioListActivity;
import com.minetia.gallery.MyApplication;
import app.media.AdManager;

import java.io.File;

/**
 * Opens an audio folder in AudioListActivity with request code 516, sometimes after an
 * interstitial. Taps in selection mode do nothing here.
 */
public class AudioFolderClickListener implements View.OnClickListener {
    /**
     * Index into activity.albums as it was at binding time; if the list has shrunk since, get
     * throws and the error is printed.
     */
    public final int position;
    public final AudioActivity.AudioAdapter item;

    public AudioFolderClickListener(AudioActivity.AudioAdapter audioAdapter, int position) {
        this.item = audioAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Assigned only in the catch blocks. Java's definite-assignment rule allows the use at the
        // end, because every path that reaches it passes through one of them.
        Exception e;
        if (!this.item.inSelectionMode) {
            // Direct opens are counted in transitionType. Once it reaches sortMode, taps fall
            // through to the ad branch, and AudioAdListener resets it to 0 after the ad closes.
            // For example, with sortMode 2, taps one and two open directly and the third may show
            // an ad.
            if (MyApplication.transitionType < MyApplication.sortMode) {
                MyApplication.transitionType++;
                try {
                    Intent intent = new Intent(this.item.activity.getApplicationContext(), AudioListActivity.class);
                    intent.putExtra("mediatype", 1);
                    // directoryname is the last path segment and listdata is the full path; for
                    // example, a path ending in Music/Podcasts gives Podcasts.
                    intent.putExtra("directoryname", new File(this.item.activity.albums.get(this.position).path).getName());
                    intent.putExtra("listdata", this.item.activity.albums.get(this.position).path);
                    this.item.activity.startActivityForResult(intent, 516);
                    // Cleared only after startActivityForResult returns, so a start that throws
                    // leaves the search text as it was.
                    this.item.activity.searchEditText.setText("");
                    return;
                } catch (Exception e2) {
                    e = e2;
                }
            } else if (MyApplication.photoSyncEnabled) {
                if (MyApplication.hiddenFilesVisible) {
                    AudioActivity audioActivity = this.item.activity;
                    // Only a loaded interstitial is shown. The folder then opens from
                    // AudioAdListener.onAdClosed, so returning here skips the direct open below.
                    if (!(AdManager.interstitial == null || !AdManager.interstitial.isLoaded())) {
                        AdManager.interstitial.setAdListener(new AudioAdListener(this));
                        AdManager.interstitial.show();
                        return;
                    }
                    // With no loaded ad, one is requested and the folder opens at once.
                    AdManager.loadInterstitial(this.item.activity);
                    try {
                        Intent intent2 = new Intent(this.item.activity.getApplicationContext(), AudioListActivity.class);
                        intent2.putExtra("mediatype", 1);
                        intent2.putExtra("directoryname", new File(this.item.activity.albums.get(this.position).path).getName());
                        intent2.putExtra("listdata", this.item.activity.albums.get(this.position).path);
                        this.item.activity.startActivityForResult(intent2, 516);
                        this.item.activity.searchEditText.setText("");
                        return;
                    } catch (Exception e3) {
                        e = e3;
                    }
                } else {
                    try {
                        Intent intent3 = new Intent(this.item.activity.getApplicationContext(), AudioListActivity.class);
                        intent3.putExtra("mediatype", 1);
                        intent3.putExtra("directoryname", new File(this.item.activity.albums.get(this.position).path).getName());
                        intent3.putExtra("listdata", this.item.activity.albums.get(this.position).path);
                        this.item.activity.startActivityForResult(intent3, 516);
                        this.item.activity.searchEditText.setText("");
                        return;
                    } catch (Exception e4) {
                        e = e4;
                    }
                }
            } else {
                try {
                    Intent intent4 = new Intent(this.item.activity.getApplicationContext(), AudioListActivity.class);
                    intent4.putExtra("mediatype", 1);
                    intent4.putExtra("directoryname", new File(this.item.activity.albums.get(this.position).path).getName());
                    intent4.putExtra("listdata", this.item.activity.albums.get(this.position).path);
                    this.item.activity.startActivityForResult(intent4, 516);
                    this.item.activity.searchEditText.setText("");
                    return;
                } catch (Exception e5) {
                    e = e5;
                }
            }
            // Every successful branch returns, so this is reached only when opening the folder
            // threw.
            e.printStackTrace();
        }
    }
}
