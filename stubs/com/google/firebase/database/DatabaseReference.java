// Stand-in for Firebase Realtime Database's DatabaseReference: a path in a standin.LocalStore tree.
package com.google.firebase.database;

import java.util.Random;

import standin.LocalStore;

public class DatabaseReference extends Query {
    private static final String ALPHABET = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static long lastTime = -1;
    private static final int[] lastRandom = new int[12];

    DatabaseReference(String db, String path) {
        super(db, path, null);
    }

    /**
     * Nothing checks the path here, while the real child() throws DatabaseException on invalid
     * characters.
     */
    public DatabaseReference child(String child) {
        return new DatabaseReference(db, path + "/" + child);
    }

    public DatabaseReference push() {
        return child(pushKey());
    }

    /**
     * Returns void here, while the real setValue returns a Task for the write.
     */
    public void setValue(Object value) {
        LocalStore.write(db, path, value);
    }

    /** 20 characters: 8 encode the millisecond time, 12 random (incremented within one millisecond). */
    private static synchronized String pushKey() {
        long now = System.currentTimeMillis();
        if (now == lastTime) {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
            if (i >= 0) lastRandom[i]++;
        } else {
            for (int i = 0; i < 12; i++) lastRandom[i] = RANDOM.nextInt(64);
            lastTime = now;
        }
        char[] key = new char[20];
        long t = now;
        for (int i = 7; i >= 0; i--) {
            key[i] = ALPHABET.charAt((int) (t % 64));
            t /= 64;
        }
        for (int i = 0; i < 12; i++) key[8 + i] = ALPHABET.charAt(lastRandom[i]);
        return new String(key);
    }
}
