// Stand-in for Firebase Realtime Database's DatabaseException, made by DatabaseError.toException().
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
