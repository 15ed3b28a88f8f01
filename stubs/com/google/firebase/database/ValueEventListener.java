// Stand-in for the Realtime Database's ValueEventListener: receives the value at a path.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(Exception error);
}
