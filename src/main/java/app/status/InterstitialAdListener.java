package app.status;

import app.media.AdManager;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.minetia.gallery.Activity.WhatsappStatusViewrActivity;
import com.minetia.gallery.MyApplication;

/**
 * Opens the status viewer only once the interstitial closes, so the viewer appears after the ad
 * rather than beneath it.
 */
public class InterstitialAdListener extends AdListener
{
    public final ItemClickListener owner;

    @Override
    public void onAdLoaded()
    {
        // Code to be executed when an ad finishes loading.
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        // Code to be executed when an ad request fails.
    }

    @Override
    public void onAdOpened()
    {
        // Code to be executed when the ad is displayed.
    }

    @Override
    public void onAdClicked()
    {
        // Clicking an ad clears the app-wide sound flag.
        MyApplication.soundEnabled  =  false;
    }

    @Override
    public void onAdLeftApplication()
    {
        // Code to be executed when the user has left the app.
    }

    @Override
    public void onAdClosed()
    {
        // An interstitial is shown only once, so the next load starts before the viewer opens.
        AdManager.loadInterstitial(owner.adapter.fragment.getActivity());

        try
        {
            Intent intent = new Intent(owner.adapter.fragment.getActivity(),WhatsappStatusViewrActivity.class);
            // The extras match those in ItemClickListener, so the viewer gets the same data
            // whichever path opens it.
            intent.putExtra("whatsdata",owner.adapter.fragment.getStatuses());
            intent.putExtra("position",owner.position);
            intent.putExtra("saved",owner.adapter.fragment.isSaved());
            owner.adapter.fragment.startActivity(intent,null);
        }
        catch(Exception e){e.printStackTrace();}
    }

    public InterstitialAdListener(ItemClickListener itemClickListener)
    {
        this.owner  =  itemClickListener;
    }
}
