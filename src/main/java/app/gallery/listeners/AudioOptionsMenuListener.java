/*
 * Handles the audio screen's options menu by item id: it opens external pages, a folder-name
 * dialog, the vault, settings, or a second popup for grid size. For the grid popup it marks the
 * stored size as checked and hands this listener on, so the activity and anchor stay reachable
 * when a size is picked. The anchor view from the first popup is kept so the second popup appears
 * at the same place.
 */
package app.gallery.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.dialogs.CreateFolderDialog;

import com.minetia.gallery.Activity.SettingsActivity;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import com.minetia.gallery.Vault.Vault_Activity;

public class AudioOptionsMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final AudioMenuClickListener owner;
    public final View anchor;

    public AudioOptionsMenuListener(AudioMenuClickListener o, View view) {
        owner = o;
        anchor = view;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // There is no default branch, so an id with no case falls through to return true and every
        // click counts as handled.
        switch (item.getItemId()) {
            case R.id.menu_privacy_policy:
                owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy_policy")));
                // Clears the shared soundEnabled flag once the browser intent has been started;
                // the rate-app case does the same.
                MyApplication.soundEnabled = false;
                break;
            case R.id.menu_create_group:
                try {
                    // Any exception from building or showing the dialog is printed, and the menu
                    // still reports the click as handled.
                    new CreateFolderDialog(new AudioFolderNameListener(this)).show(owner.activity.getFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.menu_vault:
                owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(),
                        Vault_Activity.class));
                break;
            case R.id.menu_grid_size:
                PopupMenu menu = new PopupMenu(owner.activity, anchor);
                menu.inflate(R.menu.menu_main_grid_size);

                MenuItem firstLayout = menu.getMenu().findItem(R.id.menu_size_first);
                MenuItem secondLayout = menu.getMenu().findItem(R.id.menu_size_second);
                MenuItem thirdLayout = menu.getMenu().findItem(R.id.menu_size_third);
                MenuItem fourthLayout = menu.getMenu().findItem(R.id.menu_size_fourth);


                // Only stored counts 1 to 4 map to an item, and any other value leaves all four
                // unchecked. For example, a stored 3 checks menu_size_third.
                int param = MyApplication.getMainGridCount(owner.activity);
                switch (param) {
                    case 1:
                        firstLayout.setChecked(true);
                        break;
                    case 2:
                        secondLayout.setChecked(true);
                        break;
                    case 3:
                        thirdLayout.setChecked(true);
                        break;
                    case 4:
                        fourthLayout.setChecked(true);
                        break;
                    default:
                        break;
                }

                // AudioGridSizeMenuListener applies the choice.
                menu.setOnMenuItemClickListener(new AudioGridSizeMenuListener(this));
                menu.show();

                break;
            case R.id.menu_setting:
                owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), SettingsActivity.class));
                break;
            case R.id.menu_rate_app:
                try {
                    owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID")));
                    // Set only if startActivity did not throw, because it follows that call inside
                    // the try.
                    MyApplication.soundEnabled = false;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
        }

        return true;
    }
}
