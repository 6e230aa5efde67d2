/*
 * Shows a full-screen pager over the wallpaper locations in the "wallpaperlist" extra, starting at
 * the "position" extra, with share, set and download buttons whose listeners receive this
 * activity. It creates the download folder under the external storage root when the screen opens.
 * Its inner adapter builds pages with true as the fragment's second argument. Its inner download
 * task saves one URL to that folder, requests a media scan, and then opens SetWallpaperActivity,
 * shows a toast or launches a share chooser according to setAs. After every task it notifies the
 * pager adapter, and each time the activity resumes it refreshes the gate dialog if one is set and
 * active.
 */
package com.minetia.gallery.Online.Activity;

import com.bumptech.glide.request.RequestOptions;

import app.media.AdManager;

import androidx.fragment.app.FragmentPagerAdapter;

import app.listeners.AnimationEndListener;
import app.listeners.DownloadClickListener;
import app.listeners.FreeSetClickListener;
import listeners.PremiumPagerListener;
import app.listeners.PremiumShareClickListener;
import app.listeners.ScanCompletedListener;

import dialogs.AdGateDialog;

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

public class ViewPremiumActivity extends AppCompatActivity {

    public ArrayList<String> wallpaperList = new ArrayList<>();
    /**
     * Kept as a field so the download task can notify it after each run.
     */
    public ViewPremiumPagerAdapter pagerAdapter;
    public ViewPager pager;

    public RequestOptions displayOptions;
    public RequestBuilder<Drawable> imageRequest;

    public ImageView previewImage;

    public ImageView shareButton;
    public ImageView setButton;
    public ImageView downloadButton;

    /**
     * Stays null until some other code assigns it. onResume touches it only when it is present and
     * reports itself active.
     */
    public AdGateDialog billingHelper;

    public int pendingPage = 0;
    public int currentViewingPage = 0;
    /**
     * Points at the same com.minetia.gallery folder under the external storage root that the
     * download task writes into.
     */
    public File wallpaperFolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The mode is set before super.onCreate, so the activity is built under the mode stored in
        // the application object.
        if (MyApplication.getInstance().isNightMode()) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        try {
            // The title and full-screen requests must come before setContentView; if they fail,
            // the error is only logged.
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
            // Integer.MIN_VALUE for both sizes is Glide's marker for loading an image at its
            // original size; disk caching is left automatic.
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


        // The folder is created up front so it exists before any download; the download task still
        // checks for it again before writing.
        File root = Environment.getExternalStorageDirectory();
        wallpaperFolder = new File(root, "com.minetia.gallery/");
        if (!wallpaperFolder.exists()) {
            wallpaperFolder.mkdirs();
            wallpaperFolder.mkdir();
        }

        LinearLayout mAdContainer = findViewById(2131362216);
        // This banner call has no try, so an exception here ends onCreate before the pager is set
        // up.
        AdManager.showBanner(this, mAdContainer);

        wallpaperList = getIntent().getStringArrayListExtra("wallpaperlist");
        // The list must be non-null and contain this position, or wallpaperList.get below throws.
        // The position defaults to 0 when the extra is absent.
        int wallpaperPosition = getIntent().getIntExtra("position", 0);

        pagerAdapter = new ViewPremiumPagerAdapter(getSupportFragmentManager(), wallpaperList);
        pager.setAdapter(pagerAdapter);

        animateImageIn(getApplicationContext(), previewImage, wallpaperList.get(wallpaperPosition));

        pager.setCurrentItem(wallpaperPosition);
        // Registered after setCurrentItem, so the initial jump is not reported to the listener.
        pager.addOnPageChangeListener(new PremiumPagerListener(this));

        shareButton.setOnClickListener(new PremiumShareClickListener(this));
        setButton.setOnClickListener(new FreeSetClickListener(this));
        downloadButton.setOnClickListener(new DownloadClickListener(this));


    }

    /**
     * Static accessor that lets the listeners holding this activity reach its pager.
     */
    public static ViewPager getPager(ViewPremiumActivity activity) {
        return activity.pager;
    }

    /**
     * The animations are loaded with the context argument, which onCreate passes as the
     * application context. Only the slide-out starts here; the end listener receives the new
     * image, the view and the slide-in animation.
     */
    public void animateImageIn(Context context, ImageView thisImageView, String newImage) {
        final Animation out = AnimationUtils.loadAnimation(context, R.anim.slide_down_out);
        final Animation in = AnimationUtils.loadAnimation(context, R.anim.slide_down_in);
        out.setAnimationListener(new AnimationEndListener(this, newImage, thisImageView, in));
        thisImageView.startAnimation(out);
    }

    /**
     * Drops the view to 90% scale, then springs it back to full size over 60 ms with an overshoot.
     * A null view is ignored.
     */
    public void animationPopUp(View view) {
        if (view != null) {
            view.setScaleY(0.9f);
            view.setScaleX(0.9f);
            view.animate().scaleY(1).scaleX(1).setDuration(60).setInterpolator(new OvershootInterpolator()).start();
        }
    }

    /**
     * Runs each time the activity comes to the foreground, including right after onCreate. The
     * gate dialog is refreshed only when it is set and reports itself active, and any error is
     * only logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (billingHelper != null && billingHelper.isActive()) {
                try {
                    billingHelper.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the activity's list object itself, not a copy, so both always see the same entries.
     */
    public class ViewPremiumPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<String> wallpapers = new ArrayList<>();

        public ViewPremiumPagerAdapter(FragmentManager fm, ArrayList<String> wallpaperlist) {
            super(fm);
            wallpapers = wallpaperlist;
        }

        @Override
        public int getCount() {
            return wallpapers.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The pager calls this only for positions whose fragment it has not yet created. Each
            // page gets the entry at that position together with true.
            return new GalleryItemFragment(wallpapers.get(position), true);
        }
    }

    /**
     * Downloads wallpaperUrl off the main thread and then acts on setAs: 0 opens
     * SetWallpaperActivity, 1 shows a result toast, and 2 opens a share chooser. Any other value
     * only dismisses the dialog and notifies the adapter. doInBackground ignores its arguments. As
     * an inner class, the task holds the activity until it finishes.
     */
    @SuppressLint("StaticFieldLeak")
    public class ViewPremiumDownloadTask extends AsyncTask<String, Void, String> {

        public String wallpaperUrl = "";
        public ProgressDialog mProgressDialog;

        public int setAs = -1;

        public ViewPremiumDownloadTask(String imageURL, int perform) {
            this.wallpaperUrl = imageURL;
            setAs = perform;
        }

        /**
         * Shows a dialog the user cannot cancel, on the main thread, before the download. A
         * failure here is logged and may leave mProgressDialog null.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                mProgressDialog = new ProgressDialog(ViewPremiumActivity.this, R.style.AlertDialogCustom);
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
         * Returns the saved file's absolute path, or the initial empty string when any step of the
         * fetch or write throws.
         */
        @Override
        public String doInBackground(String... aurl) {
            String filePath = "";
            try {
                // The File wrapper only supplies the URL's last path segment as the name. For
                // example, a path ending in /walls/sea.jpg is saved as sea.jpg and replaces any
                // existing file of that name.
                File file1 = new File(wallpaperUrl);
                URL url = new URL(wallpaperUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // The download only reads the answer; output on would turn the GET into a POST.
                connection.setDoInput(true);
                connection.connect();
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
                // The loop stops when read returns -1 at the end of the stream. Only the bytes
                // read on each pass are written.
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bufferLength);
                }
                // Assigned only after a full copy, so a failure midway returns the empty path even
                // if a partial file was left behind.
                filePath = file.getAbsolutePath();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // The asynchronous media scan is requested only for a produced path. Its listener
            // receives this task.
            if (filePath != "") {
                try {
                    MediaScannerConnection.scanFile(getApplicationContext(),
                            new String[]{filePath}, null,
                            new ScanCompletedListener(ViewPremiumDownloadTask.this));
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
         * Runs on the main thread. Each branch checks that the file exists before using it, and a
         * missing file shows the error toast instead.
         */
        @Override
        public void onPostExecute(String filePath) {
            try {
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
                        // A raw file URI is used only below N; from N on the file goes through
                        // FileProvider with a read grant.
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
                                // The authority is the package name plus ".provider". A file
                                // outside the provider's configured paths throws, and the error is
                                // only logged.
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
            try {

                // This runs whatever setAs was and whether or not the download succeeded, so the
                // pager adapter is notified after every task. Any failure is only logged.
                pagerAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
