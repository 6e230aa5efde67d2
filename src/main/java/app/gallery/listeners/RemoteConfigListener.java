/*
 * Firebase value listener that turns a remote config snapshot into app state. After the key check,
 * it reads every field and caches them all as one Gson JSON string under StoreData. It then copies
 * them into MyApplication and MyApplication.adHelper: ad unit ids and Mobile Ads setup, the
 * app-open flag, the more-app values and several integer counts. A true checkMoreApp slides in
 * DateActivity's ad container. The last step is showUpdateOrNotification, which runs once
 * adHelper's message, status, url and version are set.
 */
package app.gallery.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.ads.MobileAds;
import com.minetia.gallery.Activity.DateActivity;
import com.minetia.gallery.Extera.AppOpenManager;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;
import app.media.AdManager;

public class RemoteConfigListener implements ValueEventListener {

    /**
     * Screen whose adContainer is animated and whose showUpdateOrNotification runs last.
     */
    public final DateActivity activity;
    /**
     * Holds the StoreData JSON cache; ConfigChangeListener blanks the same key.
     */
    public final SharedPreferences preferences;
    /**
     * Context for Mobile Ads setup, interstitial loading and the slide animation; it is a separate
     * reference from activity.
     */
    public final Activity hostActivity;

    public RemoteConfigListener(DateActivity activity,SharedPreferences pref,Activity hostActivity) {
        this.activity=activity;
        this.preferences=pref;
        this.hostActivity=hostActivity;
    }

    /** True when one of the boolean or number keys that every tab's config read unboxes is missing or null. */
    public static boolean lacksANumber(DataSnapshot snapshot) {
        // String keys are not checked. A missing one reads as null, and Gson's addProperty stores
        // a null string as JSON null.
        for (String key : new String[]{"GoogleFLAG", "GoogleAppOpneFlag", "GoogleFullCount", "GoogleFullCountUnder", "album_under", "appBCount", "bCount", "checkMoreApp", "dCount", "fCount", "status", "version_code", "whCount", "wpCount"})
            if (snapshot.child(key).getValue() == null) return true;
        return false;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // The casts are unchecked and a wrong type throws ClassCastException. A boolean or number
        // key that is missing or null would throw on unboxing, so such a snapshot is neither
        // stored nor applied, as a cached copy missing a key is not.
        if (lacksANumber(snapshot)) return;
        String GoogAppBanner= (String) snapshot.child("GoogAppBanner").getValue();
        String GoogAppFull= (String) snapshot.child("GoogAppFull").getValue();
        String GoogAppId= (String) snapshot.child("GoogAppId").getValue();
        String GoogAppNative= (String) snapshot.child("GoogAppNative").getValue();
        String GoogleAppOpen= (String) snapshot.child("GoogleAppOpen").getValue();
        // Firebase returns whole numbers as Long and fractional ones as Double, so a count such as
        // 2.5 in the database does not match these Long casts.
        boolean GoogleFLAG= (Boolean) snapshot.child("GoogleFLAG").getValue();
        boolean GoogleAppOpneFlag= (Boolean) snapshot.child("GoogleAppOpneFlag").getValue();
        long GoogleFullCount= (Long) snapshot.child("GoogleFullCount").getValue();
        long GoogleFullCountUnder= (Long) snapshot.child("GoogleFullCountUnder").getValue();
        long album_under= (Long) snapshot.child("album_under").getValue();
        long appBCount= (Long) snapshot.child("appBCount").getValue();
        long bCount= (Long) snapshot.child("bCount").getValue();
        boolean checkMoreApp= (Boolean) snapshot.child("checkMoreApp").getValue();
        long dCount= (Long) snapshot.child("dCount").getValue();
        long fCount= (Long) snapshot.child("fCount").getValue();
        String message= (String) snapshot.child("message").getValue();
        String moreAppLink= (String) snapshot.child("moreAppLink").getValue();
        String moreAppicon= (String) snapshot.child("moreAppicon").getValue();
        long status= (Long) snapshot.child("status").getValue();
        String url= (String) snapshot.child("url").getValue();
        long version_code= (Long) snapshot.child("version_code").getValue();
        long whCount= (Long) snapshot.child("whCount").getValue();
        long wpCount= (Long) snapshot.child("wpCount").getValue();

        System.out.println("REAL DATA  =======>>>>> "+GoogAppBanner);

        // The 23 keys match the database names one to one, so the cached JSON mirrors the
        // snapshot's layout.
        JsonObject json= new JsonObject();
        json.addProperty("GoogAppBanner",GoogAppBanner);
        json.addProperty("GoogAppFull",GoogAppFull);
        json.addProperty("GoogAppId",GoogAppId);
        json.addProperty("GoogAppNative",GoogAppNative);
        json.addProperty("GoogleAppOpen",GoogleAppOpen);
        json.addProperty("GoogleFLAG",GoogleFLAG);
        json.addProperty("GoogleAppOpneFlag",GoogleAppOpneFlag);
        json.addProperty("GoogleFullCount",GoogleFullCount);
        json.addProperty("GoogleFullCountUnder",GoogleFullCountUnder);
        json.addProperty("album_under",album_under);
        json.addProperty("appBCount",appBCount);
        json.addProperty("bCount",bCount);
        json.addProperty("checkMoreApp",checkMoreApp);
        json.addProperty("dCount",dCount);
        json.addProperty("fCount",fCount);
        json.addProperty("message",message);
        json.addProperty("moreAppLink",moreAppLink);
        json.addProperty("moreAppicon",moreAppicon);
        json.addProperty("status",status);
        json.addProperty("url",url);
        json.addProperty("version_code",version_code);
        json.addProperty("whCount",whCount);
        json.addProperty("wpCount",wpCount);

        String store_data=json.toString();
        // apply writes to disk in the background, but the in-memory preferences see the new
        // StoreData at once.
        preferences.edit().putString("StoreData", store_data).apply();

        MyApplication.adHelper.message = message;
        // The int casts keep only the low 32 bits, e.g. 4294967297 becomes 1.
        MyApplication.adHelper.status = (int) status;
        MyApplication.adHelper.url = url;
        MyApplication.adHelper.version = (int) version_code;


        // Each assignment has its own try, so one failure does not skip the rest. interstitialAdUnitId is set
        // before loadInterstitial in the same try. With GoogleFLAG off only appOpenAdUnitId is cleared,
        // and the other unit ids keep their earlier values.
        try {if(GoogleFLAG) {try { MobileAds.initialize(hostActivity, GoogAppId, null);} catch (Exception e) {e.printStackTrace();} try {MyApplication.bannerAdUnitId = GoogAppBanner;} catch (Exception e) {e.printStackTrace();} try {MyApplication.interstitialAdUnitId = GoogAppFull;AdManager.loadInterstitial(hostActivity);} catch (Exception e) {e.printStackTrace();} try {MyApplication.nativeAdUnitId = GoogAppNative;} catch (Exception e) {e.printStackTrace();} try {MyApplication.appOpenAdUnitId = GoogleAppOpen;} catch (Exception e) {e.printStackTrace();}} else {try {
                MyApplication.appOpenAdUnitId = "";
            }catch (Exception e){e.printStackTrace();}}} catch (Exception e) {e.printStackTrace();}
        try {
            // When true, an AppOpenManager is built on the application instance, and each snapshot
            // with the flag set builds another one.
            MyApplication.shuffleEnabled = GoogleAppOpneFlag;
            if (MyApplication.shuffleEnabled) {
                try {
                    new AppOpenManager(MyApplication.getInstance());
                }catch (Exception e){e.printStackTrace();}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }try {
            // The ad-container step below reads premiumUnlocked, so this assignment must stay
            // before it.
            MyApplication.premiumUnlocked = checkMoreApp;
        } catch (Exception e) {
            e.printStackTrace();
        }try {
            MyApplication.cachedSearchQuery = moreAppLink;
        } catch (Exception e) {
            e.printStackTrace();
        }try {
            MyApplication.selectedAlbum= moreAppicon;
        } catch (Exception e) {
            e.printStackTrace();
        }try {
            // Only a true flag shows the container; a false one leaves its visibility as it was.
            if(MyApplication.premiumUnlocked){
                Animation animation = AnimationUtils.loadAnimation(hostActivity, R.anim.slide_left_activity);
                activity.adContainer.startAnimation(animation);
                activity.adContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }try {
            // The six counts map as follows: fCount to sortMode, bCount to layoutMode, wpCount to
            // thumbnailSize, whCount to spanCount, appBCount to dateFormat and dCount to
            // themeIndex, each cut to int.
            MyApplication.sortMode = (int) fCount;
        } catch (Exception e) {
            e.printStackTrace();
        }try {
            MyApplication.layoutMode = (int) bCount;
        } catch (Exception e) {
            e.printStackTrace();
        }try {
            MyApplication.thumbnailSize = (int) wpCount;
        } catch (Exception e) {
            e.printStackTrace();
        }try {
            MyApplication.spanCount = (int) whCount;
        } catch (Exception e) {
            e.printStackTrace();
        }try {
            MyApplication.dateFormat = (int) appBCount;
        } catch (Exception e) {
            e.printStackTrace();
        }try {
            MyApplication.themeIndex =(int) dCount;
        } catch (Exception e) {
            e.printStackTrace();
        }try {
            // animationStyle is the tap limit ImageItemClickListener compares against. The counter
            // starts one above it, so the next image tap takes the ad branch; e.g. album_under 2
            // gives limit 2 and counter 3.
            MyApplication.animationStyle = (int) album_under;
            MyApplication.slideshowSpeed = (int) (album_under+1);

        } catch (Exception e) {
            e.printStackTrace();
        }


        activity.showUpdateOrNotification();
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A cancelled read changes nothing; StoreData and the MyApplication values keep what they
        // held.
        System.out.println("The read failed: " + error.getMessage());
    }
}
