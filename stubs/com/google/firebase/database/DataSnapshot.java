// Stand-in for the Firebase Realtime Database's DataSnapshot (not served here): a value read from
// the JSON document; a child lookup gives a snapshot whose value is null when the key is absent.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object child = value;
        for (String part : path.split("/")) {
            if (part.isEmpty())
                continue;
            child = child instanceof Map ? ((Map<?, ?>) child).get(part) : null;
        }
        return new DataSnapshot(child);
    }

    public boolean exists() {
        return value != null;
    }

    /** String, Boolean, Long, Double, Map&lt;String, Object&gt;, List&lt;Object&gt; or null. */
    public Object getValue() {
        return value;
    }
}
