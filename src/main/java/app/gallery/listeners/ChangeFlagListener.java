/*
 * Watches a Firebase value that holds a change flag. When it differs from the number saved under
 * changeFLAG in preferences, the new flag is saved and the cached StoreData string is set to
 * empty.
 */
package app.gallery.listeners;

import android.content.SharedPreferences;

import com.minetia.gallery.Activity.PhotosActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public class ChangeFlagListener implements ValueEventListener {
    public final SharedPreferences preferences;

    public ChangeFlagListener(PhotosActivity photosActivity, SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    @Override
    public void onCancelled(DatabaseError configError) {
    }

    @Override
    public void onDataChange(DataSnapshot configSnapshot) {
        // The snapshot must hold a Long: a missing value throws on unboxing and any other type
        // throws ClassCastException. With no saved flag the stored value reads as 0, so a remote
        // flag of 0 on first run changes nothing.
        long longValue = ((Long) configSnapshot.getValue()).longValue();
        // A changed flag invalidates the cached config data
        if (this.preferences.getLong("changeFLAG", 0) != longValue) {
            // The flag and the emptied cache are written by two separate edit and apply calls.
            this.preferences.edit().putLong("changeFLAG", longValue).apply();
            this.preferences.edit().putString("StoreData", "").apply();
        }
    }
}
