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
        // Messages for which M() returns null are dropped. Otherwise the whole RemoteMessage is
        // passed on as a Parcelable extra under "message".
        if (remoteMessage.M() != null) {

            Log.d(logTag, "Message Notification Body: " + remoteMessage.M().a());

            Intent myIntent = new Intent(getApplicationContext(), NotificationService.class);
            myIntent.putExtra("message", remoteMessage);
            getApplicationContext().startService(myIntent);

        }
    }
}
