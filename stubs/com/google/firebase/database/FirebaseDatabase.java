// Stand-in for the Firebase Realtime Database, whose server can't be had here: a small working
// replacement that keeps one tree of values in this process. Writes land in the tree; reads
// answer from it on the main thread, as the real client calls back.
package com.google.firebase.database;

import java.util.TreeMap;

public final class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final TreeMap<String, Object> root = new TreeMap<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
