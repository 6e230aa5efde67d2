/*
 * Handles the share button by setting pendingPage to 2 and animating the button. When the current
 * wallpaper is already in the external-storage wallpaper directory, it opens a share chooser with
 * the image and a promotional text. On API 24 and above the image is sent as a FileProvider
 * content URI with read permission granted; older versions get a plain file URI. When the file is
 * missing, it shows an AdGateDialog whose PremiumDialogCallback handles the ad and the download.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.minetia.gallery.Online.Activity.ViewPremiumActivity;

import java.io.File;

import dialogs.AdGateDialog;

public class PremiumShareClickListener implements View.OnClickListener{
	
	public final ViewPremiumActivity activity;
	
	public PremiumShareClickListener(final ViewPremiumActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View share){
		
		//Set pending page
		activity.pendingPage = 2;
		
		activity.animationPopUp(share);
		
		File extStorage = Environment.getExternalStorageDirectory();
		File wallpapersDir = new File(extStorage, "com.minetia.gallery/");
		
		if(!wallpapersDir.exists()){
			wallpapersDir.mkdirs();
			wallpapersDir.mkdir();
		}
		File premFile =	new File(activity.wallpaperList.get(ViewPremiumActivity.getPager(activity).getCurrentItem()));
		
		File wallpaperPath = new File(wallpapersDir,premFile.getName());
		
		if(wallpaperPath.exists()){
			
			if(Build.VERSION.SDK_INT >= 24){
				
				try{
					Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
					
					Uri fileURI = FileProvider.getUriForFile(activity.getApplicationContext(), activity.getApplicationContext().getPackageName() + ".provider", wallpaperPath);
					
					sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					sendIntent.putExtra(Intent.EXTRA_TEXT, "Download and Share Amazing Wallpapers : https://play.google.com/store/apps/details?id=com.minetia.gallery");
						
					sendIntent.setType("image/*");
						
					sendIntent.putExtra(Intent.EXTRA_STREAM, fileURI);
						
					activity.startActivity(Intent.createChooser(sendIntent, "Set as:"));
						
				}catch(Exception e){
					// Errors from FileProvider, such as a file outside its configured paths, are
					// only printed, and no chooser opens.
					e.printStackTrace();
				}
			}else{
				
				Intent share1 = new Intent(Intent.ACTION_SEND);
				share1.setType("image/*");
				share1.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(wallpaperPath));
				share1.putExtra(Intent.EXTRA_TEXT, "Download and Share Amazing Wallpapers : https://play.google.com/store/apps/details?id=com.minetia.gallery");
				activity.startActivity(Intent.createChooser(share1, "Share Wallpaper"));
			}
			
		} else {
			//not downloaded
			
			//show dialog
			activity.billingHelper = new AdGateDialog(new PremiumDialogCallback(this));
			activity.billingHelper.show(activity.getSupportFragmentManager(), "");
		}
	}
}
