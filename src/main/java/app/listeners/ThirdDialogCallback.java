/*
 * Continues the DownloadClickListener flow once its ad-gate dialog is dismissed, starting by
 * saving the pager's current page on the activity. If an interstitial is loaded, it attaches a
 * ThirdAdCloseListener and shows the ad, so the wallpaper step waits until the ad closes. With no
 * ad ready, it requests one and does the step right away: it opens SetWallpaperActivity for a file
 * already in the external-storage wallpaper directory, or else starts ViewPremiumDownloadTask. The
 * dialog in billingHelper is dismissed in both cases.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.google.android.gms.ads.InterstitialAd;
import com.minetia.gallery.Online.Activity.SetWallpaperActivity;
import com.minetia.gallery.Online.Activity.ViewPremiumActivity;

import java.io.File;

import dialogs.AdGateDialog;
import app.media.AdManager;

public class ThirdDialogCallback implements AdGateDialog.AdGateDialogCallback {
	
	public final DownloadClickListener owner;
	
	public ThirdDialogCallback(final DownloadClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onDialogDismissed(Dialog dialog){
		
		//register page to save it
		owner.activity.currentViewingPage = ViewPremiumActivity.getPager(owner.activity).getCurrentItem();
		
		InterstitialAd ad = AdManager.interstitial;
		
		// A null interstitial and one still loading are both treated as no ad, so the wallpaper
		// step is not delayed.
		if(ad != null && ad.isLoaded()){	
			
			ad.setAdListener(new ThirdAdCloseListener(this));
			
			//show ad
			ad.show();
		}else{
			AdManager.loadInterstitial(owner.activity);
			
			try{
				//first setup wallpapers dir
				File extStorage = Environment.getExternalStorageDirectory();
				File wallpapersDir = new File(extStorage,"com.minetia.gallery/");
				
				if(!wallpapersDir.exists()){
					wallpapersDir.mkdirs();
					wallpapersDir.mkdir();
				}
				
				//then check if wallpaper has already downloaded
				File premFile = new File(owner.activity.wallpaperList.get(owner.activity.currentViewingPage));
				File wallpaperPath = new File(wallpapersDir, premFile.getName());
				
				boolean success = false;
				
				if(wallpaperPath.exists()){
					//if so, go to wallpaper setter
					Intent premWallpaper = new Intent(owner.activity.getApplicationContext(), SetWallpaperActivity.class)
						.putExtra("wallpaperpath",wallpaperPath.getAbsolutePath());
					
					owner.activity.startActivity(premWallpaper);
					
					success = true;
				}
				
				if(success == false){
					//if not, download it first
					owner.activity.new ViewPremiumDownloadTask(owner.activity.wallpaperList.get(owner.activity.currentViewingPage).replace(" ", "%20"),owner.activity.pendingPage).execute();
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}	
		}
		//cleanup
		owner.activity.billingHelper.dismiss();
	}
}
