/*
 * Starts the app returned by getLaunchIntentForPackage for the named package, and shows a
 * not-installed toast when there is no launch intent or starting it fails.
 */
package app.gallery.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.minetia.gallery.Activity.WhatsappActivity;
import com.minetia.gallery.MyApplication;


public class WhatsappLaunchClickListener implements View.OnClickListener {

	public final WhatsappActivity activity;

	public WhatsappLaunchClickListener(WhatsappActivity whatsappActivity) {
		activity = whatsappActivity;
	}

	@Override
	public void onClick(View v) {
		try {
			// getLaunchIntentForPackage returns null when the package is not installed or has no
			// launcher activity, which the next check handles.
			Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp");			
			if (launchIntent != null) {// check this package exists on the
											// device
				try {
					activity.startActivity(launchIntent);
					// soundEnabled is cleared only after startActivity returns without throwing.
					MyApplication.soundEnabled = false;
				} catch (Exception ex) {
					ex.printStackTrace();
					Toast.makeText(activity.getApplicationContext(), "Whatsapp not installed!", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity.getApplicationContext(), "Whatsapp not installed!", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			// The outer catch covers failures in the package manager lookup itself.
			ex.printStackTrace();
			Toast.makeText(activity, "Whatsapp not installed!", Toast.LENGTH_SHORT).show();
		}
	}
}
