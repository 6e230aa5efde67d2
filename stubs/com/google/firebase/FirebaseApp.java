// Stand-in for the Firebase core (com.google.firebase:firebase-common), which is not served.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    /**
     * Keeps one default app for the process.
     */
    public static FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
