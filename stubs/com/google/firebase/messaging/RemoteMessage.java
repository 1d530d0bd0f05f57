// Stand-in for Firebase Cloud Messaging's RemoteMessage: a message made from the Intent extras
// the push host delivers (notification fields under "gcm.notification.*").
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.notification.") || key.startsWith("gcm.n.")) return new Notification(bundle);
        }
        return null;
    }

    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getBody() {
            // Reads gcm.notification.body only; the FCM library also reads the gcm.n.body form.
            return bundle.getString("gcm.notification.body");
        }
    }
}
