/*
 * Receives the result of a ColumnsDialogFragment on the settings screen and only records, through
 * mSetSortOrder, that a choice was made.
 */
package app.gallery.listeners;

import app.dialogs.ColumnsDialogFragment;

import com.minetia.gallery.Activity.SettingsActivity;

public class SettingsSortListener implements ColumnsDialogFragment.ColumnsCallback {
    public final SettingsActivity activity;

    public SettingsSortListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColumnsChanged(int which) {
        // The selected value is ignored. Only mSetSortOrder is set.
        activity.mSetSortOrder = true;
    }
}
