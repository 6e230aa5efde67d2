/*
 * Handles a tap on one grid cell by opening the viewer activity with the fragment's whole status
 * list, the tapped position and the saved flag. A static counter on MyApplication lets the first
 * taps open the viewer at once. After that, two static flags decide whether an interstitial ad
 * from AdManager is shown first. When an ad is shown, InterstitialAdListener opens the viewer once
 * the ad closes, using this object's adapter and position. Every other branch opens the viewer
 * directly, and the branches without a ready ad also ask AdManager to load one for a later tap.
 */
package app.status;

import app.media.AdManager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.minetia.gallery.Activity.WhatsappStatusViewrActivity;
import com.minetia.gallery.MyApplication;

public class ItemClickListener implements View.OnClickListener
{
    /**
     * Gives access to the outer fragment, whose activity, list and saved flag fill the intent.
     */
    public final StatusFragment.StatusAdapter adapter;
    /**
     * Adapter position captured when the cell was bound; the viewer opens at this index of the
     * list.
     */
    public final int position;

    @Override
    public void onClick(View view)
    {
        // The static counter is shared by every cell and fragment. With spanCount 3, the clicks
        // seen at counts 0, 1 and 2 open the viewer directly, and once it reaches 3 one of the
        // branches below runs.
        if(MyApplication.sortDirection<MyApplication.spanCount)
        {
            // This class only raises the counter, so in this class nothing brings taps back to
            // this branch once it reaches spanCount.
            MyApplication.sortDirection++;

            try
            {
                Intent intent = new Intent(adapter.fragment.getActivity(),WhatsappStatusViewrActivity.class);
                // Extras: the whole list under whatsdata, the tapped index under position and the
                // fragment's mode under saved; InterstitialAdListener sends the same three.
                intent.putExtra("whatsdata",adapter.fragment.getStatuses());
                intent.putExtra("position",position);
                intent.putExtra("saved",adapter.fragment.isSaved());
                adapter.fragment.startActivity(intent,null);
            }
            catch(Exception e){e.printStackTrace();}
        }
        else if(MyApplication.autoBackupEnabled)
        {
            // When hiddenFilesVisible is false, no ad is tried and the else branch opens the
            // viewer directly.
            if(MyApplication.hiddenFilesVisible)
            {
                Activity activity     = adapter.fragment.getActivity();
                InterstitialAd interstitial = AdManager.interstitial;

                // AdManager.interstitial is a static field and may be null before any load has
                // been requested.
                if(interstitial!=null)
                {
                    if (interstitial.isLoaded())
                    {

                        // The viewer isn't opened here; the listener opens it in onAdClosed, so
                        // the tap reaches the viewer only after the ad is dismissed.
                        interstitial.setAdListener(new InterstitialAdListener(this));
                        interstitial.show();
                    }
                    else
                    {

                        // Requests an ad for a later tap and opens the viewer now rather than
                        // waiting for the load.
                        AdManager.loadInterstitial(adapter.fragment.getActivity());

                        try
                        {
                            Intent intent = new Intent(adapter.fragment.getActivity(),WhatsappStatusViewrActivity.class);
                            intent.putExtra("whatsdata",adapter.fragment.getStatuses());
                            intent.putExtra("position",position);
                            intent.putExtra("saved",adapter.fragment.isSaved());
                            adapter.fragment.startActivity(intent,null);
                        }
                        catch(Exception e){e.printStackTrace();}
                    }
                }
                else
                {
                    // AdManager has no interstitial yet, so this handles it like the not-loaded
                    // case.
                    AdManager.loadInterstitial(adapter.fragment.getActivity());

                    try
                    {
                        Intent intent = new Intent(adapter.fragment.getActivity(),WhatsappStatusViewrActivity.class);
                        intent.putExtra("whatsdata",adapter.fragment.getStatuses());
                        intent.putExtra("position",position);
                        intent.putExtra("saved",adapter.fragment.isSaved());
                        adapter.fragment.startActivity(intent,null);
                    }
                    catch(Exception e){e.printStackTrace();}
                }
            }
            else
            {
                try
                {
                    Intent intent = new Intent(adapter.fragment.getActivity(),WhatsappStatusViewrActivity.class);
                    intent.putExtra("whatsdata",adapter.fragment.getStatuses());
                    intent.putExtra("position",position);
                    intent.putExtra("saved",adapter.fragment.isSaved());
                    adapter.fragment.startActivity(intent,null);
                }
                catch(Exception e){e.printStackTrace();}
            }
        }
        else
        {
            // With no ad flow at all, the viewer opens directly, so the click isn't lost.
            try
            {
                Intent intent = new Intent(adapter.fragment.getActivity(),WhatsappStatusViewrActivity.class);
                intent.putExtra("whatsdata",adapter.fragment.getStatuses());
                intent.putExtra("position",position);
                intent.putExtra("saved",adapter.fragment.isSaved());
                adapter.fragment.startActivity(intent,null);
            }
            catch(Exception e){e.printStackTrace();}
        }
    }

    /**
     * i is the adapter position at bind time, kept as position.
     */
    public ItemClickListener(StatusFragment.StatusAdapter adapter, int i)
    {
        this.adapter  =  adapter;
        this.position  =  i;
    }
}
