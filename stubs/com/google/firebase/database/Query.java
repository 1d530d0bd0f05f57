// Stand-in for Firebase Realtime Database's Query: a location (optionally ordered by a child) in
// a standin.LocalStore tree; callbacks come later on the main thread.
package com.google.firebase.database;

import standin.LocalStore;

public class Query {
    final String db;
    final String path;
    private final String orderBy;

    Query(String db, String path, String orderBy) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
    }

    /**
     * Replaces any earlier order here, while the real one throws when an order is already set.
     */
    public Query orderByChild(String child) {
        return new Query(db, path, child);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        LocalStore.listen(db, path, orderBy, listener, false, n -> listener.onDataChange(new DataSnapshot(n)));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        LocalStore.listen(db, path, orderBy, listener, true, n -> listener.onDataChange(new DataSnapshot(n)));
    }

    public void removeEventListener(ValueEventListener listener) {
        LocalStore.unlisten(db, path, listener);
    }
}
