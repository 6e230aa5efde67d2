package com.minetia.gallery.Activity;

import app.gallery.listeners.MoreBackClickListener;
import app.gallery.listeners.OpenLinkClickListener;

import android.os.Bundle;
import android.widget.ImageView;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import fb.b_2;

import j.o_2;

public class MoreActivity extends o_2 {
    public ImageView icon;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_more);
        this.icon = (ImageView) findViewById(R.id.img_icon);
        // If the header icon cannot be loaded, the error is logged and the screen still opens.
        try {
            b_2.a(this).a(MyApplication.selectedAlbum).a(this.icon);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Each button gets its own listener that holds this activity.
        this.findViewById(R.id.backbtn_more).setOnClickListener(new MoreBackClickListener(this));

        this.findViewById(R.id.gotourl).setOnClickListener(new OpenLinkClickListener(this));
    }
}
