/*
 * Handles a tap on one cell of the vault gallery grid. In selection mode it toggles that item's
 * selected flag and check icon, then recounts all selections to update the title and the
 * select-all icon. Selection mode ends when the count drops to zero. Outside selection mode it
 * opens the viewer activity at that position for a result.
 */
package vault;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.minetia.gallery.R;
import com.minetia.gallery.Vault.VaultViewrActivity;
import com.minetia.gallery.Vault.Vault_Activity;

public class ImageItemClickListener implements View.OnClickListener {
    public final Vault_Activity.GalleryAdapter adapter;
    /**
     * Index into the activity's mediaItems, fixed when the listener is created.
     */
    public final int position;
    public final ImageView checkIcon;

    public ImageItemClickListener(Vault_Activity.GalleryAdapter adapter, int position, ImageView checkIcon) {
        this.adapter = adapter;
        this.position = position;
        this.checkIcon = checkIcon;
    }

    @Override
    public void onClick(View v) {

        if (this.adapter.selectionMode) {
            if (this.adapter.activity.mediaItems.get(this.position).selected) {
                this.adapter.activity.mediaItems.get(this.position).selected = false;
                this.checkIcon.setVisibility(View.GONE);
            } else {
                this.adapter.activity.mediaItems.get(this.position).selected = true;
                this.checkIcon.setVisibility(View.VISIBLE);
            }

            // A full recount on each tap keeps the title in step even if selections changed
            // elsewhere.
            int selectCount = 0;
            for (int i = 0; i < this.adapter.activity.mediaItems.size(); i++) {
                if (this.adapter.activity.mediaItems.get(i).selected) {
                    selectCount++;
                }
            }
            if (selectCount == 0) {
                // Last item deselected: selection mode ends on both adapter and activity, the
                // title resets and every cell is redrawn.
                this.adapter.selectionMode = false;
                this.adapter.activity.setSelectMode(false);
                this.adapter.activity.titleText.setText("Vault");
                this.adapter.notifyDataSetChanged();
            } else if (selectCount == this.adapter.activity.mediaItems.size()) {
                this.adapter.activity.titleText.setText(selectCount + "");
                this.adapter.activity.selectModeIcon.setImageResource(R.drawable.ic_single_check);

            } else {
                this.adapter.activity.titleText.setText(selectCount + "");
                this.adapter.activity.selectModeIcon.setImageResource(R.drawable.ic_action_select_all);
            }

        } else {
            try {
                // The viewer receives the tapped position and path as extras; any exception is
                // only printed.
                Intent intent = new Intent(this.adapter.activity.getApplicationContext(), VaultViewrActivity.class);
                intent.putExtra("itemposition", this.position);
                intent.putExtra("imagepath", this.adapter.activity.mediaItems.get(this.position).path);
                this.adapter.activity.startActivityForResult(intent, 111);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
