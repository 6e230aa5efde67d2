/*
 * Opens a two-item bottom list dialog for one video folder and routes the chosen item to a new
 * VideoActionListener built around this object, which is how later steps reach the folder and the
 * adapter's activity through the two public fields.
 */
package app.gallery.listeners;

import android.view.View;

import app.dialogs.BottomListDialog;
import com.minetia.gallery.Activity.VideosActivity;

import java.io.File;

public class VideoFolderOptionsClickListener implements View.OnClickListener {
    public final VideosActivity.VideosAdapter holder;
    public final File file;

    public VideoFolderOptionsClickListener(final VideosActivity.VideosAdapter holder, final File file) {
        this.holder = holder;
        this.file = file;
    }

    @Override
    public void onClick(final View view) {
        // Index 0 is Delete and 1 is Rename; VideoActionListener depends on this order. A failing
        // show() is ignored, and the listener is still attached.
        BottomListDialog bottomExampleDialog = BottomListDialog.newInstance("Sam", new String[]{"Delete", "Rename"});
        try {
            bottomExampleDialog.show(this.holder.activity.getFragmentManager(), "dialog");
        } catch (Exception e) {
        }
        bottomExampleDialog.listener = new VideoActionListener(this);
    }
}
