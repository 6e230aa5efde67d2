/*
 * Drives the app end to end under Robolectric with native graphics. It fills external storage with
 * solid-colour JPEGs, registers the media provider under the authority "media" and grants the
 * storage permissions. It then launches SplashActivity from a launcher intent. The activity that
 * the splash starts is rebuilt from its own intent and pumped until its background work settles.
 * Its decor view is then drawn offscreen at a fixed phone size.
 */
package com.minetia.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.minetia.gallery.Activity.SplashActivity;
import com.minetia.gallery.stubs.MediaStoreProvider;
import com.minetia.gallery.stubs.WallpaperServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: does the host's part (a device with a few pictures, the media store, the storage
 * permission granted, the launcher), then follows SplashActivity to the screen it opens, prints
 * that screen's class name and writes a picture of it to target/start.png.
 * Run with: mvn -q test -Pstart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Each row holds a folder relative to the storage root, a file name and an RGB hex colour.
        // The three files land in two folders, so the gallery has more than one album to show.
        String[][] pictures = {{"DCIM/Camera", "IMG_1.jpg", "3F51B5"}, {"DCIM/Camera", "IMG_2.jpg", "E91E63"},
                {"Pictures/Trips", "beach.jpg", "009688"}};
        for (String[] p : pictures) {
            File dir = new File(root, p[0]);
            dir.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            // The hex gives only RGB, so the alpha byte is OR-ed in to make the fill opaque; for
            // example 3F51B5 becomes 0xFF3F51B5.
            bitmap.eraseColor(0xFF000000 | Integer.parseInt(p[2], 16));
            try (FileOutputStream out = new FileOutputStream(new File(dir, p[1]))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Registered before any activity starts, so the screens' queries for the authority "media"
        // reach this provider.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        WallpaperServer.start(); // the online wallpaper screens' server (stand-in), on gallery.api.url
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Runs main-looper work due within 300 ms, so a start that the splash posts with a delay
        // up to that long has happened before the next started activity is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // getNextStartedActivity returns null when the splash started nothing, and
        // next.getComponent() would then throw.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screenClass =
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Built with the same intent, so extras that the splash put in reach the screen.
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        // Twenty rounds of a 50 ms sleep plus 100 ms of looper time give background work about one
        // second of wall time and two seconds of looper time.
        for (int i = 0; i < 20; i++) {
            // loaders and tasks run on background threads and post back to the main looper
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        System.out.println(screen.getClass().getName());

        View decor = screen.getWindow().getDecorView();
        // Measured and laid out by hand because the decor is not attached to a real window; 1080
        // by 1920 fixes the size of the picture.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // FileOutputStream does not create missing parent folders, so the folder is made first.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
