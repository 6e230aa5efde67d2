/*
 * Builds viewerItems once in onCreate from the .Photos and .Videos folders of the vault directory
 * and picks the start page by matching the "imagepath" extra. The pager adapter and
 * PageChangeListener both read viewerItems by index; removeAt shrinks it and sets contentChanged,
 * which finish turns into the result code. The slideshow is a runnable posted on handler while
 * slideshowRunning is true, and back stops it before it can leave the screen.
 */
package com.minetia.gallery.Vault;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.dialogs.ActionDialog;
import app.dialogs.TwoOptionDialog;
import app.media.ModifiedDescComparator;
import model.ModifiedFile;
import vault.DeleteFileCallback;
import vault.MoveFileCallback;
import vault.PageChangeListener;
import vault.PlayVideoClickListener;
import vault.SlideshowRunnable;
import vault.ToggleBarClickListener;
import vault.ToggleBarTapListener;
import vault.ViewerMenuItemClickListener;

/**
 * Full-screen pager over the vault's hidden files, in the grid's order (newest first), opened at
 * the tapped one. It can run a slideshow, play a video, delete or restore the current file, share
 * it and show its details. After a delete or restore it reports RESULT_OK so the grid reloads.
 */
public class VaultViewrActivity extends AppCompatActivity implements View.OnClickListener {
    public ViewPager pager;
    public ArrayList<ModifiedFile> viewerItems = new ArrayList<>();
    public ViewerPagerAdapter pagerAdapter;
    public PageChangeListener pageListener;
    /**
     * Set by removeAt; finish maps it to RESULT_OK or RESULT_CANCELED.
     */
    public boolean contentChanged = false;
    public File vaultDir;
    /**
     * Created with the activity on the main thread, so slideshow steps posted to it run on the UI
     * thread.
     */
    public Handler handler = new Handler();
    public boolean slideshowRunning = false;
    public Runnable slideshowRunnable = new SlideshowRunnable(this);
    public View toolbar;
    public View bottomBar;
    public View videoIcon;
    public TextView counterText;
    /**
     * uniqueFile counters: renameCount rises on every call and dupCount gives the number of the
     * next "(n)" suffix; neither is reset in this class.
     */
    public int renameCount = 0;
    public int dupCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.setDefaultNightMode(MyApplication.getInstance().isNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vault_viewer);
        // Files from .Photos get isImage true and files from .Videos false.
        vaultDir = new File(Environment.getExternalStorageDirectory(), ".com.minetia.gallery");
        addFiles(new File(vaultDir, ".Photos"), true);
        addFiles(new File(vaultDir, ".Videos"), false);
        // Sorting after both folders are read mixes photos and videos by modification time.
        Collections.sort(viewerItems, new ModifiedDescComparator());
        // The position extra is only a fallback; a matching "imagepath" overrides it, and if paths
        // repeat the last match wins.
        int position = getIntent().getIntExtra("itemposition", 0);
        String path = getIntent().getStringExtra("imagepath");
        for (int i = 0; i < viewerItems.size(); i++) {
            if (viewerItems.get(i).path.equals(path)) {
                position = i;
            }
        }

        pager = findViewById(R.id.vault_pager);
        toolbar = findViewById(R.id.vault_top_bar);
        bottomBar = findViewById(R.id.vault_bottom_bar);
        videoIcon = findViewById(R.id.vault_viewer_play);
        counterText = findViewById(R.id.vault_viewer_counter);
        pagerAdapter = new ViewerPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pageListener = new PageChangeListener(this);
        pager.addOnPageChangeListener(pageListener);
        pager.setCurrentItem(position);
        // Called by hand because setCurrentItem does not notify listeners when the pager is
        // already on that page, as with position 0, so the first page still gets its setup.
        pageListener.onPageSelected(pager.getCurrentItem());

        videoIcon.setOnClickListener(new PlayVideoClickListener(this));
        findViewById(R.id.vault_viewer_back).setOnClickListener(this);
        findViewById(R.id.vault_viewer_menu).setOnClickListener(this);
        findViewById(R.id.vault_viewer_slideshow).setOnClickListener(this);
        findViewById(R.id.vault_viewer_restore).setOnClickListener(this);
        findViewById(R.id.vault_viewer_delete).setOnClickListener(this);
    }

    public void addFiles(File dir, boolean isImage) {
        // listFiles returns null for a missing or unreadable folder, which then adds nothing.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                viewerItems.add(new ModifiedFile(file.getAbsolutePath(), isImage, file.lastModified()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vault_viewer_back:
                onBackPressed();
                break;
            case R.id.vault_viewer_slideshow:
                // Bars are hidden and the runnable's first step runs at once on this click.
                slideshowRunning = true;
                setControlsVisible(true);
                slideshowRunnable.run();
                break;
            case R.id.vault_viewer_restore:
                DialogFragment folderDialog = new ActionDialog(new MoveFileCallback(this));
                Bundle bundle = new Bundle();
                // The flag travels in the arguments Bundle, which is kept if the fragment is
                // recreated.
                bundle.putBoolean("operationStatus", false);
                folderDialog.setArguments(bundle);
                folderDialog.show(getFragmentManager(), "");
                break;
            case R.id.vault_viewer_delete:
                new TwoOptionDialog(new DeleteFileCallback(this)).show(getFragmentManager(), "");
                break;
            case R.id.vault_viewer_menu:
                PopupMenu popupMenu = new PopupMenu(this, v);
                popupMenu.inflate(R.menu.vault_viewer_menu);
                popupMenu.setOnMenuItemClickListener(new ViewerMenuItemClickListener(this));
                popupMenu.show();
                break;
        }
    }

    /**
     * Passing true hides both bars, as the slideshow does; false shows them again.
     */
    public void setControlsVisible(boolean hide) {
        toolbar.setVisibility(hide ? View.GONE : View.VISIBLE);
        bottomBar.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (slideshowRunning) {
            slideshowRunning = false;
            setControlsVisible(false);
            // removeCallbacks drops a pending step, so no further page turns follow the stop.
            handler.removeCallbacks(slideshowRunnable);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Back and the empty-list close in removeAt both end here, so each reports whether
        // anything was removed.
        setResult(contentChanged ? RESULT_OK : RESULT_CANCELED);
        super.finish();
    }

    public void shareFile(String path, Uri uri) {
        if (!new File(path).exists()) {
            return;
        }
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Any MIME type is declared and read permission on the uri is granted, so the
            // receiving app can open the stream.
            share.setType("*/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share via"));
            // Cleared only after the chooser started; an exception leaves it unchanged.
            MyApplication.soundEnabled = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // First free name among name.ext, name(0).ext, name(1).ext ... as in Vault_Activity.MoveFilesTask.
    public final File uniqueFile(File inputFile) {
        renameCount++;
        if (inputFile.exists()) {
            String ext = inputFile.getName().substring(inputFile.getName().lastIndexOf(".") + 1);
            String name = inputFile.getName();
            if (inputFile.getName().lastIndexOf(".") >= 0) {
                name = inputFile.getName().substring(0, inputFile.getName().lastIndexOf("."));
            }
            String suffix = "(" + dupCount + ")";
            dupCount++;
            // Example: with a.jpg taken and dupCount 0, this tries a(0).jpg; if that is taken too,
            // the suffix is stripped, the call repeats on a.jpg with dupCount 1 and tries
            // a(1).jpg, until a free name is returned.
            File newFile = new File(inputFile.getParent() + "/" + name + suffix + "." + ext);
            if (newFile.exists()) {
                newFile = new File(newFile.getAbsolutePath().replace(suffix, ""));
            }
            return uniqueFile(newFile);
        }
        return inputFile;
    }

    /**
     * One page per hidden file; a tap on a page toggles the bars.
     */
    public class ViewerPagerAdapter extends PagerAdapter {
        public final VaultViewrActivity activity = VaultViewrActivity.this;

        @Override
        public int getCount() {
            return viewerItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so pages after a
            // removed one show their new file instead of the old one.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated unattached and added to the container below, since instantiateItem is
            // responsible for adding its page.
            View page = LayoutInflater.from(activity).inflate(R.layout.vault_viewer_page, container, false);
            ImageView image = page.findViewById(R.id.vault_page_image);
            Glide.with(activity).load(viewerItems.get(position).path).into(image);
            // Both the image and the page get a listener, since a tap on the clickable image does
            // not reach the page's own listener.
            image.setOnClickListener(new ToggleBarTapListener(this));
            page.setOnClickListener(new ToggleBarClickListener(this));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Example: removing index 4 of 5 leaves 4 items and moves to min(4, 3) = 3, the new last
         * page; removing index 1 of 5 stays at 1, which now shows the former index 2.
         */
        public void removeAt(int position) {
            viewerItems.remove(position);
            contentChanged = true;
            // The last removal closes the viewer at once; the return skips the pager update on the
            // emptied list.
            if (viewerItems.size() == 0) {
                finish();
                return;
            }
            notifyDataSetChanged();
            pager.setCurrentItem(Math.min(position, viewerItems.size() - 1), false);
            // Called by hand because the index is often unchanged, so the listener would not fire,
            // yet the page now shows another file.
            pageListener.onPageSelected(pager.getCurrentItem());
        }
    }
}
