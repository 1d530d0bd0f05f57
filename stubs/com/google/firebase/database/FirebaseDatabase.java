// Stand-in for Firebase Realtime Database's FirebaseDatabase: the app's default database is the
// local JSON tree "default" of standin.LocalStore.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference("default", path);
    }
}
