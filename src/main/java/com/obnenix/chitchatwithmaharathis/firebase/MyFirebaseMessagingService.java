/*
 * Receives Firebase Cloud Messaging messages and, for those with a notification payload, starts
 * NotificationService with the message and its notification_type data value, so the notification
 * is built on that service's worker thread.
 */
package com.obnenix.chitchatwithmaharathis.firebase;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String logTag = MyFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);
        // Messages for which getNotification() returns null are dropped. Otherwise the whole RemoteMessage is
        // passed on as a Parcelable extra under "message".
        if (remoteMessage.getNotification() != null) {

            Log.d(logTag, "Message Notification Body: " + remoteMessage.getNotification().getBody());

            Intent myIntent = new Intent(getApplicationContext(), NotificationService.class);
            myIntent.putExtra("message", remoteMessage);
            // When the data map has no notification_type, this extra is null, and
            // NotificationService then opens the splash screen on tap.
            myIntent.putExtra("notification_type", remoteMessage.getData().get("notification_type"));
            getApplicationContext().startService(myIntent);

        }
    }
}
