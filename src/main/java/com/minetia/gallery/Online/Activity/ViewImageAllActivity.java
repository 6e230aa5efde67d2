/*
 * Shows a full-screen pager over the wallpaper locations in the "wallpaperlist" extra, opened at
 * the "position" extra, with share, set and download buttons whose listeners receive this
 * activity. The inner adapter builds one GalleryItemFragment per list entry. The inner download
 * task fetches one URL over HTTP into a folder under the external storage root and asks the media
 * scanner to index the file. It then acts on its setAs code: it opens SetWallpaperActivity, shows
 * a toast, or launches a share chooser. The preview image changes through a slide-out animation
 * whose end listener holds the new image and the slide-in animation.
 */
package com.minetia.gallery.Online.Activity;

import com.bumptech.glide.request.RequestOptions;

import app.media.AdManager;

import androidx.fragment.app.FragmentPagerAdapter;

import listeners.ImageScanCompletedListener;
import listeners.SetWallpaperClickListener;
import app.listeners.ShareWallpaperClickListener;
import listeners.DownloadImageClickListener;
import listeners.ViewImageAnimationEndListener;
import app.listeners.ViewPagerPageListener;

import gallery.GalleryItemFragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ViewImageAllActivity extends AppCompatActivity {

    /**
     * Uses automatic disk caching. Integer.MIN_VALUE for both sizes is Glide's marker for loading
     * an image at its original size.
     */
    public RequestOptions displayOptions;
    /**
     * Built in onCreate from a fixed numeric resource id plus displayOptions. It stays null if
     * that setup throws.
     */
    public RequestBuilder<Drawable> imageRequest;

    /**
     * Replaced in onCreate by the intent's list, and that same list object is handed to the pager
     * adapter.
     */
    public ArrayList<String> wallpaperList = new ArrayList<>();
    public ImageView previewImage;

    public ImageView shareButton;
    public ImageView setButton;
    public ImageView downloadButton;

    public ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (MyApplication.getInstance().isNightMode()) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        try {
            // The title and full-screen requests must come before any content is set, which is why
            // they precede setContentView. If they fail, the error is only logged and the screen
            // opens with the default window.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);

        pager = (ViewPager) findViewById(R.id.pager);

        previewImage = findViewById(R.id.ivPreview);

        shareButton = findViewById(R.id.btnShare);
        setButton = findViewById(R.id.btnSetWall);
        downloadButton = findViewById(R.id.btnDownload);


        try {
            displayOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).override
                    (Integer.MIN_VALUE, Integer.MIN_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            imageRequest = Glide.with(this)
                    .load(2131099682)
                    .apply(displayOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the guarded Glide setup above, this banner call has no try, so an exception here
        // ends onCreate.
        LinearLayout mAdContainer = findViewById(2131362216);
        AdManager.showBanner(this, mAdContainer);

        wallpaperList = getIntent().getStringArrayListExtra("wallpaperlist");
        // The intent must carry a non-null list that contains the position, or wallpaperList.get
        // below throws. The position defaults to 0 when the extra is absent.
        int wallpaperPosition = getIntent().getIntExtra("position", 0);

        ViewImagePagerAdapter adapter = new ViewImagePagerAdapter(getSupportFragmentManager(), wallpaperList);
        pager.setAdapter(adapter);

        animateImageIn(getApplicationContext(), previewImage, wallpaperList.get(wallpaperPosition));

        pager.setCurrentItem(wallpaperPosition);
        // The page listener is added after setCurrentItem, so the jump to the starting page is not
        // reported to it.
        pager.addOnPageChangeListener(new ViewPagerPageListener(this));

        shareButton.setOnClickListener(new ShareWallpaperClickListener(this));
        setButton.setOnClickListener(new SetWallpaperClickListener(this));
        downloadButton.setOnClickListener(new DownloadImageClickListener(this));

    }

    /**
     * Static accessor that lets the listeners holding this activity reach its pager.
     */
    public static ViewPager getPager(ViewImageAllActivity activity) {
        return activity.pager;
    }

    /**
     * Loads both animations from this activity and hands the new image, the target view and the
     * slide-in animation to the end listener. Only the slide-out is started here; whatever happens
     * after it runs in that listener.
     */
    public void animateImageIn(Context context, ImageView thisImageView, String newImage) {
        final Animation out = AnimationUtils.loadAnimation(this, R.anim.slide_down_out);
        final Animation in = AnimationUtils.loadAnimation(this, R.anim.slide_down_in);
        out.setAnimationListener(new ViewImageAnimationEndListener(this, newImage, thisImageView, in));
        thisImageView.startAnimation(out);
    }

    /**
     * Gives a quick press bounce. The scale drops to 90% at once, then grows back to 100% over 60
     * ms, and the overshoot interpolator carries it briefly past full size before it settles. A
     * null view is ignored.
     */
    public void animationPopUp(View view) {
        if (view != null) {
            view.setScaleY(0.9f);
            view.setScaleX(0.9f);
            view.animate().scaleY(1).scaleX(1).setDuration(60).setInterpolator(new OvershootInterpolator()).start();
        }
    }

    /**
     * Keeps the list passed in rather than a copy, so it is the same object as the activity's
     * list. The empty list from the initializer is replaced in the constructor.
     */
    public class ViewImagePagerAdapter extends FragmentPagerAdapter {
        public ArrayList<String> wallpapers = new ArrayList<>();

        public ViewImagePagerAdapter(FragmentManager fm, ArrayList<String> wallpaperlist) {
            super(fm);
            wallpapers = wallpaperlist;
        }

        @Override
        public int getCount() {
            return wallpapers.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The pager calls this only when it needs a fragment it has not yet created for that
            // position. Each page gets the entry at that position together with false.
            return new GalleryItemFragment(wallpapers.get(position),false);
        }
    }

    /**
     * Downloads wallpaperUrl off the main thread, then acts on setAs: 0 opens
     * SetWallpaperActivity, 1 only reports the result, and 2 shares through a chooser. Any other
     * value, including the default -1, only dismisses the dialog. doInBackground ignores its
     * arguments and takes the URL from the constructor. Being an inner class, the task keeps a
     * reference to the activity for its whole run.
     */
    @SuppressLint("StaticFieldLeak")
    public class ViewImageDownloadTask extends AsyncTask<String, Void, String> {

        public String wallpaperUrl = "";
        public ProgressDialog mProgressDialog;

        public int setAs = -1;

        public ViewImageDownloadTask(String imageURL, int perform) {
            this.wallpaperUrl = imageURL;
            setAs = perform;
        }

        /**
         * Runs on the main thread before the download starts. The dialog cannot be cancelled by
         * the user, so it stays until onPostExecute dismisses it. If showing it throws, the error
         * is logged and mProgressDialog may be left null.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                mProgressDialog = new ProgressDialog(ViewImageAllActivity.this, R.style.AlertDialogCustom);
                mProgressDialog.setTitle("Downloading Wallpaper...");
                mProgressDialog.setMessage("Loading...");
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns the absolute path of the saved file, or the initial empty string if anything
         * during the fetch or the write throws.
         */
        @Override
        public String doInBackground(String... aurl) {
            String filePath = "";
            try {
                // Wrapping the URL in a File serves only to take its last path segment as the file
                // name. For example, a URL whose path ends in /walls/sea.jpg is saved as sea.jpg,
                // overwriting any file of that name already in the folder.
                File file1 = new File(wallpaperUrl);
                URL url = new URL(wallpaperUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // The download only reads the answer; output on would turn the GET into a POST.
                connection.setDoInput(true);
                connection.connect();
                // The target folder is named com.minetia.gallery and sits under the external
                // storage root; it is created here if it does not yet exist.
                File root = Environment.getExternalStorageDirectory();
                File folder = new File(root, "com.minetia.gallery/");
                if (!folder.exists()) {
                    folder.mkdirs();
                    folder.mkdir();
                }
                File file = new File(folder, file1.getName());
                // The answer is opened first, so a refused download leaves no empty file behind.
                InputStream inputStream = connection.getInputStream();
                FileOutputStream fileOutput = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                // read returns -1 at the end of the stream, which ends the loop. Each pass writes
                // only the bytes actually read, so a short last chunk is copied without padding.
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bufferLength);
                }
                // The path is set only after the whole body has been copied. A failure partway
                // through leaves filePath empty, though a partial file may remain on disk.
                filePath = file.getAbsolutePath();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // A media scan is requested only when a path was produced. The scan runs
            // asynchronously and reports to a listener that receives this task.
            if (filePath != "") {
                try {
                    MediaScannerConnection.scanFile(getApplicationContext(),
                            new String[]{filePath}, null,
                            new ImageScanCompletedListener(ViewImageDownloadTask.this));
                } catch (Exception e2) {
                    try {
                        e2.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return filePath;

        }

        /**
         * Runs on the main thread with the path from doInBackground. Each setAs branch first
         * checks that the file exists, so a failed download shows the error toast instead of
         * acting on a missing file.
         */
        @Override
        public void onPostExecute(String filePath) {
            try {
                // If onPreExecute failed and left the dialog null, the resulting exception is
                // caught here and the branches below still run.
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (setAs == 0) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        startActivity(new Intent(getApplicationContext(), SetWallpaperActivity.class)
                                .putExtra("wallpaperpath", file.getAbsolutePath()));
                    } else {
                        Toast.makeText(getApplicationContext(), "Cresh File", Toast.LENGTH_SHORT).show();
                    }
                } else if (setAs == 1) {
                    if (new File(filePath).exists()) {
                        Toast.makeText(getApplicationContext(), "Download Sucessfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Cresh File", Toast.LENGTH_SHORT).show();
                    }
                } else if (setAs == 2) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        // Below N a file URI goes straight into the intent. From N on, the file
                        // must be exposed through FileProvider with a read grant.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                            intent.putExtra(Intent.EXTRA_TEXT, "Download and Share Amazing Wallpapers : " +
                                    "https://play.google.com/store/apps/details?id=com.minetia.gallery");
                            startActivity(Intent.createChooser(intent, "Share Wallpaper"));
                        } else {
                            try {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                // Uses the same authority rule as SetWallpaperActivity, the
                                // package name plus ".provider". A file outside the provider's
                                // paths makes this throw, and the error is only logged.
                                Uri screenshotUri = FileProvider.getUriForFile
                                        (getApplicationContext(),
                                                getApplicationContext().getPackageName() +
                                                        ".provider", file);
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                share.putExtra(Intent.EXTRA_TEXT,
                                        "Download and Share Amazing Wallpapers : " +
                                                "https://play.google.com/store/apps/details?id=com.minetia.gallery");
                                share.setType("image/*");
                                share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                                startActivity(Intent.createChooser(share, "Set as:"));
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                } catch (Exception es) {
                                    es.printStackTrace();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Cresh File", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
