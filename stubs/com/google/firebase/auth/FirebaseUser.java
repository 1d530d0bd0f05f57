// Stand-in for Firebase Authentication's FirebaseUser: the local user, uid from the system
// property standin.uid (default "local-user").
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
