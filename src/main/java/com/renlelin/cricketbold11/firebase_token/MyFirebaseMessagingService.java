package com.renlelin.cricketbold11.firebase_token;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renlelin.cricketbold11.MainActivity;
import com.renlelin.cricketbold11.R;

/**
 * Shows received FCM messages as notifications and records refreshed tokens in the realtime
 * database.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    // [START receive_message]
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Only the notification payload's body is displayed; data fields are not read, so a
        // data-only message shows nothing.
        if (remoteMessage.getNotification() != null)
            sendNotification(remoteMessage.getNotification().getBody());
    }

    // [END receive_message]

    /**
     * Stores the token under a new child of the "FCM" node of the Firebase database.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        FirebaseDatabase mFirebaseInstance = FirebaseDatabase.getInstance();
        DatabaseReference fcmRef = mFirebaseInstance.getReference("FCM");
        // push() creates a new unique child on every call. Each refresh therefore adds an entry
        // like FCM/<pushId>/token instead of overwriting an earlier one.
        fcmRef.push().child("token").setValue(token);
    }



    // [START on_new_token]

    /**
     * Called when a new FCM token is generated.
     */
    @Override
    public void onNewToken(String token) {
        Log.d("", "Refreshed token");
        sendRegistrationToServer(token);
    }
    // [END on_new_token]

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once. Request code 0 is shared by
        // every notification from this method.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // notification sound
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The notification posts to the channel with this id.
        String channelId = "10051996";
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setContentTitle("Cricket Frag_live_auto Line : CLL")
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.logo)
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .setDefaults(NotificationCompat.DEFAULT_ALL);

        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo));

        int notificationIcon = R.drawable.logo;
        int currentapiVersion = Build.VERSION.SDK_INT;
        notificationBuilder.setSmallIcon(notificationIcon);
        // The accent colour is set only from Lollipop on. The large icon is set in both branches.
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo));
            notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        } else {
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo));
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 on, a notification posted to a channel that doesn't exist is dropped.
        if (currentapiVersion >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // The fixed id 0 makes each new message replace the previous notification rather than
        // stack beside it.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }
}
