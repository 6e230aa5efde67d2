/*
 * Shows a swipeable full-screen pager of status images and videos passed in by the launching
 * intent, with per-page buttons to play, save, delete, share and close. onCreate reads the "saved"
 * flag, the "whatsdata" list and the start "position", then binds StatusPagerAdapter, which reads
 * the shared statuses list directly. Each page's buttons are wired to listener classes that
 * receive the adapter and the item. Files written or deleted here are queued on scanQueue.
 * removeItem keeps the pager in step with the list by binding a fresh adapter rather than
 * notifying the old one.
 */
package com.minetia.gallery.Activity;

import app.gallery.listeners.MediaScanNoOpListener;
import app.gallery.listeners.StatusPageChangeListener;
import app.gallery.listeners.WhatsappShareFileClickListener;
import app.gallery.listeners.WhatsappSaveClickListener;
import app.gallery.listeners.WhatsappShareClickListener;
import app.gallery.listeners.WhatsappDeleteClickListener;

import app.media.MediaScanQueue;

import model.StatusItem;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import com.minetia.gallery.videoplayer.view.ZoomablePlayerScreenActivity;

import com.bumptech.glide.Glide;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

/**
 * Hosts the pager and the file operations (copy, delete, share, play) that the page buttons can
 * reach through the adapter's activity field.
 */
public class WhatsappStatusViewrActivity extends AppCompatActivity {
    // Declare Variables
    public ViewPager viewPager;
    /**
     * Replaced by removeItem each time an item is removed, so other code should not keep an older
     * adapter.
     */
    public StatusPagerAdapter pagerAdapter;
    public ArrayList<StatusItem> statuses = new ArrayList<>();
    /**
     * True shows a delete button on every page in place of the save button; set from the "saved"
     * intent extra.
     */
    public boolean savedMode = false;
    /**
     * Receives every path this activity writes or deletes.
     */
    public MediaScanQueue scanQueue;


    /**
     * Builds one page per status item, and each page owns its own set of control buttons.
     */
    public class StatusPagerAdapter extends PagerAdapter {

        // Declare Variables
        public Context context;
        /**
         * Gives code that holds the adapter a route back to the activity's methods.
         */
        public final WhatsappStatusViewrActivity activity = WhatsappStatusViewrActivity.this;

        public StatusPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Reads the outer list live, so the list must only change together with a new adapter,
            // as in removeItem.
            return statuses.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object for a page is the inflated view itself, as returned by
            // instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            StatusItem item = statuses.get(position);
            // Inflated with attachToRoot false because the view is added to the container by hand
            // before it is returned.
            ViewGroup itemView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.activity_whatsview, container, false);
            ImageView imageView = itemView.findViewById(R.id.image_view);
            ImageView info = itemView.findViewById(R.id.info);
            ImageView close = itemView.findViewById(R.id.close);
            ImageView save = itemView.findViewById(R.id.save);
            ImageView delete = itemView.findViewById(R.id.delete);
            ImageView share = itemView.findViewById(R.id.share);
            ImageView whatsapp = itemView.findViewById(R.id.whatsapp);
            // The saved copy is found only by file name in a fixed folder, so two statuses with
            // the same name map to one target file.
            File destinationFile = new File("/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/", new File(item.path).getName());
            // For example, if a status named a.jpg already has a.jpg in that folder, the page
            // opens showing the downloaded icon.
            save.setImageResource(destinationFile.exists() ? R.drawable.ic_downloaded_white : R.drawable.ic_download_white);
            // The info button is shown only for non-image items; tapping it opens the video player
            // with this item's path.
            if (item.isImage) {
                info.setVisibility(View.GONE);
            } else info.setVisibility(View.VISIBLE);
            // Glide draws the item from its path for videos as well as images.
            Glide.with(getApplicationContext()).load(item.path).into(imageView);
            info.setOnClickListener((view) -> openVideoPlayer(item.path));
            // Only one of save and delete is ever visible, chosen by savedMode.
            if (savedMode) {
                save.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
                save.setVisibility(View.VISIBLE);
            }
            close.setOnClickListener((view) -> finish());
            save.setOnClickListener(new WhatsappSaveClickListener(this, item, destinationFile, save));
            // The position is captured when the page is built; removeItem then rebuilds the
            // adapter, so each page is created again with its new index.
            delete.setOnClickListener(new WhatsappDeleteClickListener(this, item, position));
            share.setOnClickListener(new WhatsappShareClickListener(this, item));
            whatsapp.setOnClickListener(new WhatsappShareFileClickListener(this, item));
            // Must be added here, since the pager expects instantiateItem to attach the page it
            // returns.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView from instantiateItem.
            container.removeView((View) object);
        }
    }

    /**
     * Creates the target's parent folders and the file, then copies the whole source in one
     * channel transfer from offset 0. Both channels are closed in the finally block even when the
     * copy throws. The toast and the scan request are reached only when no exception was thrown.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
            Toast.makeText(getApplicationContext(), "Saved Sucessfully", Toast.LENGTH_SHORT).show();

        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
        // Queued after both channels are closed, so the scan sees the finished file.
        scanQueue.enqueue(destFile.getAbsolutePath());
        System.out.println("Saved Status ====>>"+destFile.getAbsolutePath());
    }

    /**
     * Does nothing when the file does not exist. After a successful delete the item leaves the
     * pager and the old path is queued for scanning.
     */
    public void deleteStatus(String filePath, int position){
        File delFile;
        delFile = new File(filePath);
        if (delFile.exists()){
            if (delFile.delete()){
                removeItem(position);
                scanQueue.enqueue(filePath);
                Toast.makeText(getApplicationContext(), "Delete Success", Toast.LENGTH_SHORT).show();
                System.out.println("file Deleted :" + filePath);
            }else{
                Toast.makeText(this, "Delete Failed", Toast.LENGTH_SHORT).show();
                System.out.println("file not Deleted :" + filePath);
            }
        }
    }

    /**
     * Copies a file into newPath, or a folder recursively under its own name. Example: folder /a/b
     * holding c.jpg with newPath /x ends up as /x/b/c.jpg. Exceptions are printed and swallowed at
     * each level, so a failed child does not stop its siblings and the caller gets no error.
     */
    public void copyToDirectory(String objPath, String newPath) {

        try {

            File objFile = new File(objPath);
            File newFile = new File(newPath, objFile.getName());

            if (objFile.isDirectory()) {

                String[] files = objFile.list();

                for (String file : files) {
                    File f = new File(objFile, file);
                    copyToDirectory(f.getPath(), newFile.getPath());
                }

            } else {
                copyFile(objFile, newFile);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the file to one named app package. From Android N on it shares a FileProvider content
     * URI (authority is this app's package plus ".provider") with a read grant; older versions
     * share a plain file URI.
     */
    public void shareToPackage(String mimeType, String url, String packageName) {
        if (url != null) {
            File imageFileToShare = new File(url);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", imageFileToShare);
                        shareIntent.setType(mimeType);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setPackage(packageName);
                        startActivity(shareIntent);
                        // Setting this false makes the next AppOpenManager.onStart skip its ad and
                        // set the flag back to true, so returning from the share does not show an
                        // ad.
                        MyApplication.soundEnabled = false;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        // Raised when no activity in the target package accepts the intent, for
                        // example when it is not installed.
                        Toast.makeText(getApplicationContext(), "Whatsapp not installed!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType(mimeType);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFileToShare));
                        shareIntent.setPackage(packageName);
                        startActivity(shareIntent);
                        MyApplication.soundEnabled = false;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Whatsapp not installed!", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Same as shareToPackage but with no target package, so the system chooses the receiving app,
     * and failures only print a stack trace.
     */
    public void shareFile(String mimeType, String url) {
        if (url != null) {
            File imageFileToShare = new File(url);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", imageFileToShare);
                        shareIntent.setType(mimeType);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(shareIntent);
                        MyApplication.soundEnabled = false;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType(mimeType);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFileToShare));
                        startActivity(shareIntent);
                        MyApplication.soundEnabled = false;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The player receives the path twice: as "path" and as a one-element "list".
     */
    public void openVideoPlayer(String filePath) {
        try {
            ArrayList<String> paths = new ArrayList<String>();
            paths.add(filePath);

            try {
                Intent intent = new Intent(getApplicationContext(), ZoomablePlayerScreenActivity.class);
                intent.putExtra("path", filePath);
                intent.putExtra("list", paths);
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Tag", "Ex--" + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes the item and binds a fresh adapter, then returns to the same index. For example,
     * deleting index 2 of 5 shows what was index 3.
     */
    public void removeItem(int position) {
        statuses.remove(position);
        pagerAdapter = new StatusPagerAdapter(getApplicationContext());
        // Binds the Adapter to the ViewPager
        viewPager.setAdapter(pagerAdapter);
        try {
            viewPager.setCurrentItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The night mode is set before super.onCreate so that the theme is applied when the activity
     * is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (MyApplication.getInstance().isNightMode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statusviewer);

        // Missing extra means false, so save buttons are shown.
        savedMode = getIntent().getBooleanExtra("saved", false);
        // Must exist before any page's save or delete can run, since both enqueue paths on it.
        scanQueue = new MediaScanQueue(this, new MediaScanNoOpListener(this));

        // The extra must hold an ArrayList of StatusItem. It replaces the empty list set at
        // declaration.
        statuses = (ArrayList<StatusItem>) getIntent().getSerializableExtra("whatsdata");
        // Locate the ViewPager
        viewPager = findViewById(R.id.viewpager);
        // Pass results to ViewPagerAdapter Class

        pagerAdapter = new StatusPagerAdapter(getApplicationContext());

        // Binds the Adapter to the ViewPager
        viewPager.setAdapter(pagerAdapter);
        // Starts at the tapped item, or at 0 when no position is given.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        viewPager.addOnPageChangeListener(new StatusPageChangeListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
