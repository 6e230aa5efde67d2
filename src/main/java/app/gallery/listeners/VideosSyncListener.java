/*
 * Compares one numeric remote value with changeFLAG in the given preferences; when they differ it
 * stores the new value and empties StoreData, the key VideosConfigLoader fills with its cached
 * JSON.
 */
package app.gallery.listeners;

import android.content.SharedPreferences;

import com.minetia.gallery.Activity.VideosActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class VideosSyncListener implements ValueEventListener {
    public final SharedPreferences preferences;

	@Override
	public void onCancelled(DatabaseError error) {}

	@Override
	public void onDataChange(DataSnapshot updatedConfigValue) {
		
		 long flag = (Long) updatedConfigValue.getValue();
		
		 long change_flag = preferences.getLong("changeFLAG", 0);
		
		 // changeFLAG defaults to 0, so a first remote 5 is stored and StoreData emptied, while a
		 // repeat 5 changes nothing.
		 if(change_flag!=flag) {
			 
			 preferences.edit().putLong("changeFLAG", flag).apply();
			 preferences.edit().putString("StoreData" , "").apply();
						
		}
					
	}


    public VideosSyncListener(VideosActivity videosActivity, SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
