/*
 * Handles the free set-wallpaper button by setting pendingPage to 0 and playing the pop-up
 * animation. It opens SetWallpaperActivity at once when the current page's wallpaper is already in
 * the activity's wallpaperFolder. Otherwise it shows an AdGateDialog, and FreeDialogCallback
 * continues the flow after the dialog is dismissed.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.minetia.gallery.Online.Activity.SetWallpaperActivity;
import com.minetia.gallery.Online.Activity.ViewPremiumActivity;

import java.io.File;

import dialogs.AdGateDialog;

public class FreeSetClickListener implements View.OnClickListener{
	
	public final ViewPremiumActivity activity;
	
	public FreeSetClickListener(final ViewPremiumActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View free){
		
		//Set pending page
		activity.pendingPage = 0;
		
		activity.animationPopUp(free);
		
		File premFile = new File(activity.wallpaperList.get(ViewPremiumActivity.getPager(activity).getCurrentItem()));
		File wallpaperPath = new File(activity.wallpaperFolder, premFile.getName());
		
		if(wallpaperPath.exists()){
			
			//if so, go to wallpaper setter
			Intent premWallpaper = new Intent(activity.getApplicationContext(), SetWallpaperActivity.class)
				.putExtra("wallpaperpath", wallpaperPath.getAbsolutePath());
			
			activity.startActivity(premWallpaper);
		}else{
			//if not, download it first
			//show dialog
			activity.billingHelper = new AdGateDialog(new FreeDialogCallback(this));
			activity.billingHelper.show(activity.getSupportFragmentManager(), "");
		}
	}
}
