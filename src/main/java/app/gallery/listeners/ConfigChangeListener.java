/*
 * Firebase value listener that compares a remote long flag with the value stored under changeFLAG.
 * When they differ, it saves the new flag and empties StoreData, the key where
 * RemoteConfigListener caches its config JSON.
 */
package app.gallery.listeners;

import android.content.SharedPreferences;

import com.minetia.gallery.Activity.DateActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class ConfigChangeListener implements ValueEventListener {

    public final SharedPreferences preferences;

    public ConfigChangeListener(DateActivity activity,SharedPreferences preferences) {
        this.preferences=preferences;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        long changeFLAG= (Long) snapshot.getValue();
        // A missing stored value reads as 0, so any nonzero remote flag clears the cache on first
        // run; e.g. stored 0 and remote 5 stores 5 and blanks StoreData.
        if(preferences.getLong("changeFLAG", 0)!=changeFLAG){
            preferences.edit().putLong("changeFLAG", changeFLAG).apply();
            preferences.edit().putString("StoreData", "").apply();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
