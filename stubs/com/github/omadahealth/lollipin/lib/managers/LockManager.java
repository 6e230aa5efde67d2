// Stand-in for LolliPin's com.github.omadahealth.lollipin.lib.managers.LockManager (library not
// served): the singleton that holds the AppLock once enableAppLock has been called.
package com.github.omadahealth.lollipin.lib.managers;

import android.content.Context;

public class LockManager<T extends AppLockActivity> {
    private static LockManager mInstance;
    private static AppLock mAppLocker;

    public static synchronized LockManager getInstance() {
        if (mInstance == null) {
            mInstance = new LockManager<>();
        }
        return mInstance;
    }

    /**
     * activityClass is ignored here; LolliPin keeps it as the screen the lock opens.
     */
    public void enableAppLock(Context context, Class<T> activityClass) {
        mAppLocker = new AppLock(context.getApplicationContext());
    }

    public AppLock getAppLock() {
        return mAppLocker;
    }
}
