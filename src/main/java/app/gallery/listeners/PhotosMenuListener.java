package app.gallery.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import com.minetia.gallery.Activity.SettingsActivity;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import com.minetia.gallery.Vault.Vault_Activity;

import androidx.appcompat.widget.PopupMenu;

import app.dialogs.CreateFolderDialog;

/**
 * Handles the photos screen's overflow menu. Two items open fixed web pages, and two start
 * SettingsActivity and Vault_Activity. One shows a CreateFolderDialog whose PngSaveListener writes
 * an image into the new folder. The grid item opens a second popup at the same anchor, with the
 * stored column count checked, and sends its clicks to GridSpanMenuListener.
 */
public class PhotosMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final View anchor;

    public PhotosMenuListener(PhotosMenuClickListener photosMenuClickListener, View anchor) {
        owner = photosMenuClickListener;
        this.anchor = anchor;
    }

    public final PhotosMenuClickListener owner;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.action_privacy_policy:
                Intent privacy = new Intent(Intent.ACTION_VIEW, Uri.parse("https://media-viewer.example/privacy_policy"));
                owner.activity.startActivity(privacy);
                return true;
            case R.id.action_more_apps:
                try {
                    owner.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID")));
                    // soundEnabled is cleared only after startActivity returns. If no app can open
                    // the page, the exception skips this line.
                    MyApplication.soundEnabled = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_create_png:
                try {
                    // The dialog is shown through the activity's fragment manager with an empty
                    // tag; a failure to show it is only printed.
                    new CreateFolderDialog(new PngSaveListener(this)).show(owner.activity.getFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            case R.id.action_settings:
                owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), SettingsActivity.class));
                return true;
            case R.id.action_vault:
                owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), Vault_Activity.class));
                return true;
            case R.id.action_grid_layout:
                // The submenu is anchored to the view that opened the first popup, which is kept
                // in anchor for this purpose.
                final PopupMenu popupMenu2 = new PopupMenu(owner.activity, anchor);
                popupMenu2.inflate(R.menu.menu_grid_span);
                final MenuItem item2 = popupMenu2.getMenu().findItem(R.id.action_1);
                final MenuItem item3 = popupMenu2.getMenu().findItem(R.id.action_2);
                final MenuItem item4 = popupMenu2.getMenu().findItem(R.id.action_3);
                final MenuItem item5 = popupMenu2.getMenu().findItem(R.id.action_4);
                // A stored count outside 1 to 4 leaves every item unchecked.
                int count2 = MyApplication.getMainGridCount(owner.activity);
                switch (count2) {
                    case 1:
                        item2.setChecked(true);
                        break;
                    case 2:
                        item3.setChecked(true);
                        break;
                    case 3:
                        item4.setChecked(true);
                        break;
                    case 4:
                        item5.setChecked(true);
                        break;
                }
                popupMenu2.setOnMenuItemClickListener(new GridSpanMenuListener(this));
                popupMenu2.show();
                // This case breaks instead of returning, but the method still returns true below.
                break;

        }
        // Ids not listed also return true, so the click counts as handled.
        return true;
    }
}
