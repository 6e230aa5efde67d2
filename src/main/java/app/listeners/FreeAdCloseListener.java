/*
 * Once the interstitial shown behind the free set-wallpaper gate closes, this listener requests
 * the next ad. It then either opens SetWallpaperActivity for a wallpaper already saved under
 * external storage or starts the activity's download task for it. It reaches the activity through
 * FreeDialogCallback and then FreeSetClickListener. It takes the page from currentViewingPage and
 * the action code from pendingPage, which FreeSetClickListener set to 0.
 */
package app.listeners;

import android.content.Intent;
import android.os.Environment;

import com.google.android.gms.ads.AdListener;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.Online.Activity.SetWallpaperActivity;

import java.io.File;

import app.media.AdManager;

public class FreeAdCloseListener extends AdListener{
	
	public final FreeDialogCallback owner;
	
	public FreeAdCloseListener(final FreeDialogCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void onAdLoaded(){}
	
	@Override
	public void onAdFailedToLoad(final int i){}
	
	@Override
	public void onAdOpened(){}
	
	@Override
	public void onAdClicked(){
		MyApplication.soundEnabled = false;
	}
	
	@Override
	public void onAdLeftApplication(){}
	
	@Override
	public void onAdClosed(){
		// A fresh interstitial is requested before anything else, because the one that just closed
		// cannot be shown again.
		AdManager.loadInterstitial(owner.owner.activity);
		try{
			//first setup wallpapers dir
			File extStorage = Environment.getExternalStorageDirectory();
			File wallpapersDir = new File(extStorage,"com.minetia.gallery/");
			
			if(!wallpapersDir.exists()){
				wallpapersDir.mkdirs();
				wallpapersDir.mkdir();
			}
			//then check if wallpaper has already downloaded
			File premFile =	new File(owner.owner.activity.wallpaperList.get(owner.owner.activity.currentViewingPage));
			// currentViewingPage was saved before the ad showed; the pager is not read again.
			File wallpaperPath = new File(wallpapersDir,premFile.getName());
			
			boolean success = false;
			
			if(wallpaperPath.exists()){
				
				//if so, go to wallpaper setter
				Intent premWallpaper = new Intent(owner.owner.activity.getApplicationContext(), SetWallpaperActivity.class)
					.putExtra("wallpaperpath", wallpaperPath.getAbsolutePath());
				
				owner.owner.activity.startActivity(premWallpaper);
				
				success = true;
			}
			
			// When the file is absent, the list entry goes to ViewPremiumDownloadTask with spaces
			// encoded, so ".../Blue Sky.jpg" becomes ".../Blue%20Sky.jpg", along with pendingPage.
			if(success == false){
				//if not, download it first
				owner.owner.activity.new ViewPremiumDownloadTask(owner.owner.activity.wallpaperList.get(owner.owner.activity.currentViewingPage).replace(" ", "%20"), owner.owner.activity.pendingPage).execute();
			}
		}catch(Exception e){
			// Any failure, such as an index outside wallpaperList, is only printed, and then
			// neither screen opens.
			e.printStackTrace();
		}
	}
}
