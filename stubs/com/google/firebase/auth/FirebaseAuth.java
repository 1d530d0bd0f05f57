// Stand-in for Firebase Authentication's FirebaseAuth: one signed-in local user.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here; the real one returns null when no user is signed in.
     */
    public FirebaseUser getCurrentUser() {
        return new FirebaseUser(System.getProperty("standin.uid", "local-user"));
    }
}
