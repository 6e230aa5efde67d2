// Stand-in for the Firebase Realtime Database's DatabaseReference (not served here): a path
// ("a/b/c") into the JSON document that FirebaseDatabase names. Each listener gets one answer,
// posted to the main thread: onDataChange with the value at the path, or onCancelled when the
// document can't be read or holds no value there. The document is not watched for changes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        read(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        read(listener);
    }

    private void read(final ValueEventListener listener) {
        Object value;
        String error = null;
        // The file is read on the calling thread and only the answer is posted, while the real
        // database fetches off the caller's thread.
        File file = database.document();
        try {
            Object document = toJava(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
            value = new DataSnapshot(document).child(path).getValue();
            // No value gives onCancelled here, whereas the real database calls onDataChange with a
            // snapshot whose exists() is false.
            if (value == null)
                error = "No value at \"" + path + "\" in " + file;
        } catch (Exception e) {
            value = null;
            error = "Cannot read " + file + ": " + e;
        }
        final DataSnapshot snapshot = new DataSnapshot(value);
        final DatabaseError databaseError = error == null ? null : new DatabaseError(error);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (databaseError == null)
                    listener.onDataChange(snapshot);
                else
                    listener.onCancelled(databaseError);
            }
        });
    }

    // JSON to the types the database hands out: Map, List, String, Boolean, Long (whole numbers)
    // or Double.
    static Object toJava(Object json) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++)
                list.add(toJava(array.get(i)));
            return list;
        }
        if (json instanceof Integer || json instanceof Long)
            return ((Number) json).longValue();
        if (json instanceof Number)
            return ((Number) json).doubleValue();
        return json == JSONObject.NULL ? null : json;
    }
}
