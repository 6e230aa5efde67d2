// Stand-in for the Firebase Realtime Database's DatabaseError (not served here): why a read gave
// no value (the document is missing or unreadable, or holds nothing at the path).
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
