/*
 * Runs when the ad-gate dialog opened by FreeSetClickListener is dismissed, and first stores the
 * pager's current page on the activity. If an interstitial is loaded, it attaches a
 * FreeAdCloseListener and shows the ad, so the wallpaper step waits until the ad closes. Without a
 * ready ad, it requests one and does that step at once: it opens SetWallpaperActivity when the
 * file is in the external-storage wallpaper directory, and otherwise starts
 * ViewPremiumDownloadTask. In both cases the dialog held in billingHelper is dismissed at the end.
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

public class FreeDialogCallback implements AdGateDialog.AdGateDialogCallback {
	
	public final FreeSetClickListener owner;
	
	public FreeDialogCallback(final FreeSetClickListener owner){
		
		this.owner = owner;
	}
	
	@Override
	public void onDialogDismissed(Dialog dialog){
		
		//register page to save it
		owner.activity.currentViewingPage = ViewPremiumActivity.getPager(owner.activity).getCurrentItem();
		
		// The page has to be stored before show(), because the close listener reads this field and
		// not the pager.
		InterstitialAd ad = AdManager.interstitial;		
		// A null reference and an ad still loading both take the direct path, so the user is not
		// held up waiting for an ad.
		if(ad != null && ad.isLoaded()){			
			
			ad.setAdListener(new FreeAdCloseListener(this));
			
			//show ad
			ad.show();
		}else{
			// A load is requested here so that a later gate has an ad ready.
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
				File wallpaperPath = new File(wallpapersDir,premFile.getName());
				
				boolean success = false;
				
				if(wallpaperPath.exists()){
					//if so, go to wallpaper setter
					Intent premWallpaper = new Intent(owner.activity.getApplicationContext(), SetWallpaperActivity.class)
						.putExtra("wallpaperpath", wallpaperPath.getAbsolutePath());
					
					owner.activity.startActivity(premWallpaper);
					
					success = true;
				}
				
				if(success == false){
					//if not, download it first
					owner.activity.new ViewPremiumDownloadTask(owner.activity.wallpaperList.get(owner.activity.currentViewingPage).replace(" ", "%20"), owner.activity.pendingPage).execute();
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		//cleanup
		owner.activity.billingHelper.dismiss();
	}
}
