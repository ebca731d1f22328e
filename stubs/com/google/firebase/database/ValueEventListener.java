// Part of the Firebase Realtime Database replacement: told the value at a path once it is read.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
