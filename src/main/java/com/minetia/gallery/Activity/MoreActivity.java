/*
 * Shows a screen with an icon, a back button and a link button. onCreate loads
 * MyApplication.selectedAlbum into the icon with Glide and prints any failure so the screen still
 * opens, then hands the back and link clicks to listeners that receive this activity.
 */
package com.minetia.gallery.Activity;

import app.gallery.listeners.MoreBackClickListener;
import app.gallery.listeners.OpenLinkClickListener;

import android.os.Bundle;
import android.widget.ImageView;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class MoreActivity extends AppCompatActivity {
    public ImageView icon;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_more);
        this.icon = findViewById(R.id.img_icon);
        try {
            Glide.with(this).load(MyApplication.selectedAlbum).into(this.icon);
        } catch (Exception e) {
            e.printStackTrace();
        }


        this.findViewById(R.id.backbtn_more).setOnClickListener(new MoreBackClickListener(this));

        this.findViewById(R.id.gotourl).setOnClickListener(new OpenLinkClickListener(this));
    }
}
