// Stand-in for the legacy Firebase 2.x client's ValueEventListener (see standin.LocalStore for delivery).
package com.firebase.client;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(FirebaseError error);
}
