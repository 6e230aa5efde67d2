/*
 * Applies a remote settings node each time the database delivers it: the snapshot's 23 keys are
 * read, saved as one JSON string under StoreData in the given preferences, and copied into
 * MyApplication statics and its adHelper. The update fields go first, then ad setup gated by
 * GoogleFLAG, then the app-open manager gated by GoogleAppOpneFlag, then the adContainer gated by
 * checkMoreApp, and last the integer display settings. videosActivity.showNotificationOrUpdate is
 * called after all of those fields hold their new values. VideosSyncListener empties the StoreData
 * key of the preferences it is handed.
 */
package app.gallery.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.ads.MobileAds;
import com.minetia.gallery.Activity.VideosActivity;
import com.minetia.gallery.Extera.AppOpenManager;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import app.media.AdManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;

public class VideosConfigLoader implements ValueEventListener {
    public final VideosActivity videosActivity;
    public final SharedPreferences preferences;
    /**
     * Used as the Context for MobileAds.initialize, AdManager.loadInterstitial and the animation;
     * videosActivity supplies adContainer and the closing call.
     */
    public final Activity activity;

	@Override
	public void onCancelled(DatabaseError error) {

		// A cancelled read only prints the message; StoreData, adHelper and the statics keep what
		// the last successful onDataChange set.
		System.out.println(new StringBuilder("The read failed: ").append(error.getMessage()).toString());

	}

	/**
	 * A missing String key is read as null. A missing or null Boolean or Long key leaves the read
	 * before anything is cached or applied, and a value of another type throws ClassCastException
	 * there too.
	 */
	@Override
	public void onDataChange(DataSnapshot updatedConfigValue) {
		if (RemoteConfigListener.lacksANumber(updatedConfigValue)) return;
		
		String value0 = (String) updatedConfigValue.child("GoogAppBanner").getValue();
		 
		String value1 = (String) updatedConfigValue.child("GoogAppFull").getValue();
		 
		String value2 = (String) updatedConfigValue.child("GoogAppId").getValue();
		 
		String value3 = (String) updatedConfigValue.child("GoogAppNative").getValue();
		 
		String value4_x = (String) updatedConfigValue.child("GoogleAppOpen").getValue();
		 
		boolean GoogleAppFlag = (Boolean) updatedConfigValue.child("GoogleFLAG").getValue();
		 
		boolean GoogleAppOpen_Flag = (Boolean) updatedConfigValue.child("GoogleAppOpneFlag").getValue();
		 
		long GoogleFullCount = (Long) updatedConfigValue.child("GoogleFullCount").getValue();
		 
		long GoogleFullCountUnder = (Long) updatedConfigValue.child("GoogleFullCountUnder").getValue();
		 
		long album_under = (Long) updatedConfigValue.child("album_under").getValue();

		long appBCount = (Long) updatedConfigValue.child("appBCount").getValue();
		 
		long bCount = (Long) updatedConfigValue.child("bCount").getValue();
		 
		boolean checkMoreApp = (Boolean) updatedConfigValue.child("checkMoreApp").getValue();
		 
		long dCount = (Long) updatedConfigValue.child("dCount").getValue();
		 
		long fCount = (Long) updatedConfigValue.child("fCount").getValue();
		 
		String message = (String) updatedConfigValue.child("message").getValue();
		 
		String moreAppLink = (String) updatedConfigValue.child("moreAppLink").getValue();
		 
		String moreAppicon = (String) updatedConfigValue.child("moreAppicon").getValue();
		 
		long status = (Long) updatedConfigValue.child("status").getValue();
		
		String url = (String) updatedConfigValue.child("url").getValue();
		
		long version_code = (Long) updatedConfigValue.child("version_code").getValue();
		
		long whCount = (Long) updatedConfigValue.child("whCount").getValue();
		 
		long wpCount = (Long) updatedConfigValue.child("wpCount").getValue();


		System.out.println("REAL DATA  =======>>>>> "+value0);


			// The JSON keeps the snapshot's key names and the full long values, before any
			// narrowing to int further down.
			JsonObject builder = new JsonObject();
			builder.addProperty("GoogAppBanner", value0);
			builder.addProperty("GoogAppFull", value1);
			builder.addProperty("GoogAppId", value2);
			builder.addProperty("GoogAppNative", value3);
			builder.addProperty("GoogleAppOpen", value4_x);
			builder.addProperty("GoogleFLAG", GoogleAppFlag);
			builder.addProperty("GoogleAppOpneFlag", GoogleAppOpen_Flag);
			builder.addProperty("GoogleFullCount", GoogleFullCount);
			builder.addProperty("GoogleFullCountUnder", GoogleFullCountUnder);
			builder.addProperty("album_under", album_under);
			builder.addProperty("appBCount", appBCount);
			builder.addProperty("bCount", bCount);
			builder.addProperty("checkMoreApp", checkMoreApp);
			builder.addProperty("dCount", dCount);
			builder.addProperty("fCount", fCount);
			builder.addProperty("message", message);
			builder.addProperty("moreAppLink", moreAppLink);
			builder.addProperty("moreAppicon", moreAppicon);
			builder.addProperty("status", status);
			builder.addProperty("url", url);
			builder.addProperty("version_code", version_code);
			builder.addProperty("whCount", whCount);
			builder.addProperty("wpCount", wpCount);

			String stordata = builder.toString();

			// apply() updates the in-memory preferences at once and writes to disk in the
			// background.
			preferences.edit().putString("StoreData" , stordata).apply();



				// These are assigned outside any try and before ad setup, so they are set even if
				// that setup throws; (int) keeps the low 32 bits, so a version_code of 4294967297
				// becomes 1.
				MyApplication.adHelper.message = message;
				MyApplication.adHelper.status = (int) status;
				MyApplication.adHelper.url = url;
				MyApplication.adHelper.version = (int) version_code;




			// Each step sits in its own try, so an exception from one, such as
			// MobileAds.initialize, is printed and the later assignments still run.
			try
			{
				  // With the flag off, only appOpenAdUnitId is cleared; the other unit ids keep
				  // earlier values.
				  if (GoogleAppFlag)
				  {

					  //Initialize the Mobile Ad
					  try{
						  // Initialization with GoogAppId comes before the unit ids are stored and
						  // before loadInterstitial uses the context.
						  MobileAds.initialize(activity, value2, null);
					  }catch (Exception e){
						  e.printStackTrace();
					  }

					  try{
						  MyApplication.bannerAdUnitId = value0;
					  }catch (Exception e){
						  e.printStackTrace();
					  }

					  // interstitialAdUnitId is assigned before AdManager.loadInterstitial in the same try, so it
					  // stays set even if that load throws.
					  try{
						  MyApplication.interstitialAdUnitId = value1;

						  AdManager.loadInterstitial(activity);
					  }catch (Exception e){
						  e.printStackTrace();
					  }

					  try{
						  MyApplication.nativeAdUnitId = value3;
					  }catch (Exception e){
						  e.printStackTrace();
					  }

					  try{
						  MyApplication.appOpenAdUnitId = value4_x;
					  }catch (Exception e){
						  e.printStackTrace();
					  }
				  }
					else
					{
					  try{
						  MyApplication.appOpenAdUnitId = "";
					  }catch (Exception e){
						  e.printStackTrace();
					  }
					}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}


			try{
				// Each callback that finds the flag true constructs another AppOpenManager on the
				// application instance; no reference to it is kept here.
				MyApplication.shuffleEnabled = GoogleAppOpen_Flag;
				if(MyApplication.shuffleEnabled){
					try
					{
						// create the app open ad manager
						new AppOpenManager(MyApplication.getInstance());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}


		try{
			MyApplication.premiumUnlocked = checkMoreApp;
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			// cachedSearchQuery and selectedAlbum take moreAppLink and moreAppicon as read, so
			// either is null when its key is missing.
			MyApplication.cachedSearchQuery = moreAppLink;
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			MyApplication.selectedAlbum = moreAppicon;
		}catch (Exception e){
			e.printStackTrace();
		}


		try{
			// Only a true value touches adContainer, starting the animation before making it
			// visible; with false the visibility is left alone, so a container shown by an earlier
			// callback stays shown.
			if(MyApplication.premiumUnlocked) {


				// load animation
				Animation bottomUp = AnimationUtils.loadAnimation(activity,
						R.anim.topm);
				videosActivity.adContainer.startAnimation(bottomUp);
				videosActivity.adContainer.setVisibility(View.VISIBLE);


			}
		}catch (Exception e){
			e.printStackTrace();
		}



		// Values outside the int range wrap, because the cast keeps the low 32 bits: an fCount of
		// 2147483648 gives sortMode -2147483648.
		try{
			MyApplication.sortMode = (int) fCount;
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			MyApplication.layoutMode = (int) bCount;
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			MyApplication.thumbnailSize = (int) wpCount;
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			MyApplication.spanCount = (int) whCount;
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			MyApplication.dateFormat = (int) appBCount;
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			MyApplication.themeIndex = (int) dCount;
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			// The sum is taken as a long before the cast: album_under 2 gives animationStyle 2 and
			// slideshowSpeed 3.
			MyApplication.animationStyle = (int) album_under;
			MyApplication.slideshowSpeed = (int) (album_under + 1);
		}catch (Exception e){
			e.printStackTrace();
		}


		// This call is outside any try, so an exception from it reaches the caller of
		// onDataChange.
		videosActivity.showNotificationOrUpdate();
					
					}


    public VideosConfigLoader(VideosActivity videosActivity, SharedPreferences preferences, Activity activity) {
        this.videosActivity = videosActivity;
        this.preferences = preferences;
        this.activity = activity;
    }
}
