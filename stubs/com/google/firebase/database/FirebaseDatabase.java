// Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database), which is not
// served here. It answers reads from one JSON document on this machine: the file named by the system
// property "gallery.database.json", by default <app files dir>/database.json.
package com.google.firebase.database;

import android.app.ActivityThread;

import java.io.File;

public class FirebaseDatabase {

    public static final String DOCUMENT_PROPERTY = "gallery.database.json";

    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null)
            instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    File document() {
        String path = System.getProperty(DOCUMENT_PROPERTY);
        if (path != null && !path.isEmpty())
            return new File(path);
        return new File(ActivityThread.currentApplication().getFilesDir(), "database.json");
    }
}
