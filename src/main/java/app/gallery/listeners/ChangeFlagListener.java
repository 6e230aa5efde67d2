package app.gallery.listeners;

import android.content.SharedPreferences;

import com.minetia.gallery.Activity.PhotosActivity;

import remote.ConfigError;
import remote.ConfigListener;
import remote.ConfigSnapshot;

/**
 * Clears the cached config whenever the remote change flag differs from the stored one.
 */
public class ChangeFlagListener implements ConfigListener {
    public final SharedPreferences preferences;

    public ChangeFlagListener(PhotosActivity photosActivity, SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    @Override
    public void onFetchFailed(ConfigError configError) {
    }

    @Override
    public void onFetchSuccess(ConfigSnapshot configSnapshot) {
        // The snapshot value must be a Long, or the cast or unboxing throws.
        long longValue = ((Long) configSnapshot.getValue()).longValue();
        // A changed flag invalidates the cached config data
        if (this.preferences.getLong("changeFLAG", 0) != longValue) {
            this.preferences.edit().putLong("changeFLAG", longValue).apply();
            // A separate edit, so the flag and the cleared data are written by two apply() calls.
            this.preferences.edit().putString("StoreData", "").apply();
        }
    }
}
