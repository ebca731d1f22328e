// Part of the Firebase Realtime Database replacement: a read of one path, children in key order.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final int limitToFirst;

    Query(FirebaseDatabase database, String path, int limitToFirst) {
        this.database = database;
        this.path = path;
        this.limitToFirst = limitToFirst;
    }

    /**
     * Takes any limit, where Firebase throws for zero or less; here a negative limit means none
     * and zero reads an empty map.
     */
    public Query limitToFirst(int limit) {
        return new Query(database, path, limit);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value;
        synchronized (database) {
            value = DataSnapshot.copy(DatabaseReference.find(database.root, path));
        }
        if (value instanceof Map && limitToFirst >= 0) {
            TreeMap<String, Object> limited = new TreeMap<>();
            for (Map.Entry<String, Object> entry : ((TreeMap<String, Object>) value).entrySet()) {
                if (limited.size() == limitToFirst) break;
                limited.put(entry.getKey(), entry.getValue());
            }
            value = limited;
        }
        final DataSnapshot snapshot = new DataSnapshot(DatabaseReference.lastSegment(path), value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
