/*
 * Starts the messaging service directly with the intents a message or a token refresh would bring,
 * then checks the notification manager and LocalStore for the effects. A message with a
 * notification body must create its channel and post notification 0, which opens MainActivity. A
 * message carrying only data must post nothing. A new-token event must land under the "FCM" node
 * of the "default" store. Each test builds its own service through deliver, so no service state
 * carries from one test to the next.
 */
package com.renlelin.cricketbold11.firebase_token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.renlelin.cricketbold11.MainActivity;
import com.renlelin.cricketbold11.StandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Map;

import standin.LocalStore;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Root folder handed to StandIns.feed in the token test; JUnit makes a new one for each test
     * and removes it afterwards.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private static ServiceController<MyFirebaseMessagingService> deliver(Intent intent) {
        // create() runs onCreate, and startCommand(0, 1) passes the intent in with no flags and
        // start id 1, in that order.
        return Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void aMessageShowsAsANotificationThatOpensTheApp() {
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("gcm.notification.body", "India win by 6 wickets"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is checked apart from the notification so that a missing channel fails on
        // its own.
        assertNotNull(manager.getNotificationChannel("10051996"));
        Notification notification = shadowOf(manager).getNotification(0);
        // The body extra must come back unchanged as the notification's text.
        assertEquals("India win by 6 wickets", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aDataOnlyMessageShowsNothing() {
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("score", "India 180/5"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // size() counts every posted notification, so 0 means the data-only message produced none.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void aNewTokenIsStoredUnderFcm() throws Exception {
        // Feeds the folder with no payload, so the store starts without an FCM node.
        StandIns.feed(data.getRoot());
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-123"));

        Map<?, ?> tokens = (Map<?, ?>) LocalStore.read("default", "FCM");
        // The token is stored under a child key the test cannot predict, so only the first child
        // of FCM is compared, as a map of token to value.
        assertEquals(Map.of("token", "tok-123"), tokens.values().iterator().next());
    }
}
