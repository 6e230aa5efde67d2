/*
 * Per-item options button for the audio list. A click shows a bottom list dialog with Delete and
 * Rename, then attaches an AudioActionListener built from this object, so the chosen action can
 * reach both the adapter holder and the clicked file through the public fields.
 */
package app.gallery.listeners;

import android.view.View;

import app.dialogs.BottomListDialog;
import com.minetia.gallery.Activity.AudioActivity;

import java.io.File;

public class AudioFolderOptionsClickListener implements View.OnClickListener {
    public final AudioActivity.AudioAdapter holder;
    /**
     * The file that the chosen option acts on, fixed at construction.
     */
    public final File file;

    public AudioFolderOptionsClickListener(final AudioActivity.AudioAdapter holder, final File file) {
        this.holder = holder;
        this.file = file;
    }

    @Override
    public void onClick(final View view) {
        // Index 0 is Delete and 1 is Rename; AudioActionListener depends on this order. A failing
        // show() is ignored, and the listener is still attached.
        BottomListDialog bottomExampleDialog = BottomListDialog.newInstance("Sam", new String[]{"Delete", "Rename"});
        try {
            // holder.activity supplies the fragment manager, and the fragment is added under the
            // tag "dialog".
            bottomExampleDialog.show(this.holder.activity.getFragmentManager(), "dialog");
        } catch (Exception e) {
        }
        bottomExampleDialog.listener = new AudioActionListener(this);
    }
}
