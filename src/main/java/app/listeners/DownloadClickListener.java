/*
 * Runs when the premium viewer's download button is pressed. It sets pendingPage to 1, plays the
 * pop-up animation and makes sure the com.minetia.gallery folder exists in external storage. If a
 * file with the current page's name is already in that folder, a toast is shown. Otherwise an
 * AdGateDialog wrapping a ThirdDialogCallback for this listener is created and shown.
 */
package app.listeners;

import android.os.Environment;
import android.view.View;

import com.minetia.gallery.Online.Activity.ViewPremiumActivity;

import java.io.File;

import dialogs.AdGateDialog;
import android.widget.Toast;

public class DownloadClickListener implements View.OnClickListener {
    public final ViewPremiumActivity activity;

    public DownloadClickListener(ViewPremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pendingPage = 1;
        activity.animationPopUp(view);

        File dir = new File(Environment.getExternalStorageDirectory(), "com.minetia.gallery/");
        if (!dir.exists()) {
            dir.mkdirs();
            dir.mkdir();
        }

        // The saved copy is matched by last path segment only. An entry ending in /walls/b.jpg is
        // checked as com.minetia.gallery/b.jpg.
        File file = new File(activity.wallpaperList.get(ViewPremiumActivity.getPager(activity).getCurrentItem()));

        if (new File(dir, file.getName()).exists()) {
            Toast.makeText(activity, "Allready download this wallpaper", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is stored in activity.billingHelper before show, so the activity keeps a
            // reference to it.
            activity.billingHelper = new AdGateDialog(new ThirdDialogCallback(this));
            activity.billingHelper.show(activity.getSupportFragmentManager(), "");
        }
    }
}
