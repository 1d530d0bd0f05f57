// Stand-in for Firebase Performance Monitoring's FirebasePerfUrlConnection: no monitoring, the
// connection is handed back unchanged.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
