/*
 * Previews the wallpaper file named by the "wallpaperpath" extra and attaches six click listeners,
 * each constructed with this activity. shareWallpaper turns a file path into an ACTION_SEND image
 * intent and can limit it to one package. Below Android N it passes a plain file URI; from N on it
 * passes a FileProvider content URI with a read grant. The night mode is applied before the
 * activity is created. The ad banner is shown only when the application-wide hidden-files flag is
 * set.
 */
package com.minetia.gallery.Online.Activity;

import app.media.AdManager;

import app.listeners.FacebookShareClickListener;
import app.listeners.GeneralShareClickListener;
import listeners.HomeScreenClickListener;
import app.listeners.InstagramShareClickListener;
import app.listeners.SetWallpaperShareClickListener;
import app.listeners.WhatsAppShareClickListener;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import com.bumptech.glide.Glide;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.io.File;

public class SetWallpaperActivity extends AppCompatActivity {

    public ImageView imgPreview;

    public RelativeLayout whatsAppLayout;
    public RelativeLayout facebookLayout;
    public RelativeLayout instagramLayout;
    public RelativeLayout shareAnyLayout;

    public ImageView btnHome;
    public ImageView btnSetAs;

    /**
     * Replaced in onCreate by the intent extra. getStringExtra returns null when the extra is
     * absent, so this can be null after onCreate.
     */
    public String wallpaperPath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The mode is set before super.onCreate, so this activity is built under the mode stored
        // in the application object.
        if (MyApplication.getInstance().isNightMode()) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);

        imgPreview = findViewById(R.id.imgPreview);
        btnHome = findViewById(R.id.btnHome);
        // Each field takes the view with the id shown, whatever the field's name. btnSetAs is the
        // btnLock view, and the four share layouts are the ll_home_screen, ll_lock_screen,
        // ll_common and ll_face_book views in that order.
        btnSetAs = findViewById(R.id.btnLock);
        whatsAppLayout = findViewById(R.id.ll_home_screen);
        facebookLayout = findViewById(R.id.ll_lock_screen);
        instagramLayout = findViewById(R.id.ll_common);
        shareAnyLayout = findViewById(R.id.ll_face_book);

        wallpaperPath = getIntent().getStringExtra("wallpaperpath");

        // Glide is given the application context, so this request is tied to the application's
        // lifecycle rather than this activity's.
        Glide.with(getApplicationContext()).load(wallpaperPath).into(imgPreview);

        // The container is made visible only when the static flag is on; otherwise it keeps
        // whatever visibility the layout gives it. Banner errors are only logged, so the preview
        // screen still opens.
        if (MyApplication.hiddenFilesVisible) {
            findViewById(R.id.adViewContainer).setVisibility(View.VISIBLE);
            try {
                AdManager.showBanner(this, (LinearLayout) findViewById(R.id.ll_v_banner));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each listener receives this activity, so it can call back into shareWallpaper.
        btnHome.setOnClickListener(new HomeScreenClickListener(this));
        btnSetAs.setOnClickListener(new SetWallpaperShareClickListener(this));
        whatsAppLayout.setOnClickListener(new WhatsAppShareClickListener(this));
        facebookLayout.setOnClickListener(new FacebookShareClickListener(this));
        instagramLayout.setOnClickListener(new InstagramShareClickListener(this));
        shareAnyLayout.setOnClickListener(new GeneralShareClickListener(this));

    }

    /**
     * Shares the image at filePath through ACTION_SEND. When isSpecific is true the intent is
     * limited to pkg; when it is false the system picks a receiver. A null filePath does nothing.
     * Every exception is logged and none is thrown, so a missing target app shows at most a toast
     * to the user.
     */
    @SuppressLint("IntentReset")
    public final void shareWallpaper(String filePath, boolean isSpecific, String pkg) {
        if (filePath != null) {
            try {
                File imageToShare = new File(filePath);

                // A raw file URI is used only below N. From N on, handing a file URI to another
                // app throws, so the other branch goes through FileProvider.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        Intent action = new Intent();
                        action.setAction(Intent.ACTION_SEND);
                        action.setType("image/*");
                        action.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageToShare));
                        if (isSpecific) {
                            action.setPackage(pkg);
                        }
                        startActivity(action);
                    } catch (ActivityNotFoundException ex) {
                        // pkg is read here even when isSpecific was false. Only three substrings
                        // produce a toast; any other package is just logged. If pkg is null,
                        // contains throws, and that exception leaves this catch chain and is
                        // absorbed by the outer catch.
                        if (pkg.contains("whatsapp")) {
                            Toast.makeText(getApplicationContext(), "Whatsapp Application not installed.", Toast.LENGTH_SHORT).show();
                        } else if (pkg.contains("facebook")) {
                            Toast.makeText(getApplicationContext(), "Facebook Application not installed.", Toast.LENGTH_SHORT).show();
                        } else if (pkg.contains("instagram")) {
                            Toast.makeText(getApplicationContext(), "Instagram Application not installed.", Toast.LENGTH_SHORT).show();
                        }
                        ex.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        // The authority is this app's package name plus ".provider" and must match
                        // a provider declared for the app. If the file lies outside that
                        // provider's configured paths, getUriForFile throws and the exception is
                        // only logged below.
                        Uri apkURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", imageToShare);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, apkURI);
                        // Without this read grant, the receiving app cannot open the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (isSpecific) {
                            intent.setPackage(pkg);
                        }
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        if (pkg.contains("whatsapp")) {
                            Toast.makeText(getApplicationContext(), "Whatsapp Application not installed.", Toast.LENGTH_SHORT).show();
                        } else if (pkg.contains("facebook")) {
                            Toast.makeText(getApplicationContext(), "Facebook Application not installed.", Toast.LENGTH_SHORT).show();
                        } else if (pkg.contains("instagram")) {
                            Toast.makeText(getApplicationContext(), "Instagram Application not installed.", Toast.LENGTH_SHORT).show();
                        }
                        ex.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // This outer catch also receives anything thrown from inside the inner catch
                // blocks.
                e.printStackTrace();
            }
        }
    }

}
