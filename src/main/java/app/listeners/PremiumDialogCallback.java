/*
 * Runs when the dialog opened by PremiumShareClickListener is dismissed, and records the pager's
 * current page on the activity. If an interstitial is loaded, it attaches a PremiumAdCloseListener
 * and shows the ad, so the wallpaper step waits for the ad to close. If no ad is ready, it
 * requests one and does the step immediately: it opens SetWallpaperActivity for a file already in
 * the external-storage wallpaper directory, and otherwise starts ViewPremiumDownloadTask. The
 * dialog in billingHelper is dismissed afterwards in both cases.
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

public class PremiumDialogCallback implements AdGateDialog.AdGateDialogCallback {
	
	public final PremiumShareClickListener owner;
	
	public PremiumDialogCallback(final PremiumShareClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onDialogDismissed(Dialog dialog){
		
		//register page to save it
		owner.activity.currentViewingPage = ViewPremiumActivity.getPager(owner.activity).getCurrentItem();
		
		// currentViewingPage is set first because PremiumAdCloseListener reads that field, not the
		// pager, once the ad closes.
		InterstitialAd ad = AdManager.interstitial;
		if(ad != null && ad.isLoaded()){
			
			// setAdListener replaces any listener left by an earlier gate, so onAdClosed runs the
			// flow for this gate.
			ad.setAdListener(new PremiumAdCloseListener(this));
			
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
