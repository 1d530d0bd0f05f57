// Stand-in for the legacy Firebase 2.x client's FirebaseError (the local store never cancels a listener).
package com.firebase.client;

public class FirebaseError {
    private final String message;

    public FirebaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
