// Stand-in for LolliPin's com.github.omadahealth.lollipin.lib.managers.AppLock (the PIN-lock
// library com.github.omadahealth:lollipin is not served). Only the members the app calls: the
// "type" extra values and the passcode kept, hashed, in the default shared preferences under the
// library's key names.
package com.github.omadahealth.lollipin.lib.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class AppLock {
    public static final String EXTRA_TYPE = "type";
    public static final int ENABLE_PINLOCK = 0;
    public static final int DISABLE_PINLOCK = 1;
    public static final int CHANGE_PIN = 2;
    public static final int CONFIRM_PIN = 3;
    public static final int UNLOCK_PIN = 4;

    private static final String PASSWORD_PREFERENCE_KEY = "PASSCODE";
    private static final String PASSWORD_ALGORITHM_PREFERENCE_KEY = "ALGORITHM";

    private final SharedPreferences mSharedPreferences;

    AppLock(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** A null passcode removes the stored one. */
    public boolean setPasscode(String passcode) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if (passcode == null) {
            editor.remove(PASSWORD_PREFERENCE_KEY).remove(PASSWORD_ALGORITHM_PREFERENCE_KEY);
        } else {
            editor.putString(PASSWORD_PREFERENCE_KEY, hash(passcode)).putString(PASSWORD_ALGORITHM_PREFERENCE_KEY, "SHA256");
        }
        editor.apply();
        return true;
    }

    public boolean checkPasscode(String passcode) {
        String stored = mSharedPreferences.getString(PASSWORD_PREFERENCE_KEY, null);
        return passcode != null && stored != null && stored.equals(hash(passcode));
    }

    public boolean isPasscodeSet() {
        return mSharedPreferences.contains(PASSWORD_PREFERENCE_KEY);
    }

    /**
     * Hashes the bare passcode with no salt; LolliPin's implementation salts it before hashing.
     */
    private static String hash(String passcode) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(passcode.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
