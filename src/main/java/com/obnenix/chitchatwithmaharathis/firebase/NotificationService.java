/*
 * Builds and posts a high-priority system notification from a forwarded Firebase message.
 * onHandleIntent runs on the IntentService worker thread and calls showNotification. That method
 * makes sure the channel exists, picks the screen to open on tap from the notification_type extra,
 * and wraps it in a PendingIntent. It then fills the title and bold body from the RemoteMessage
 * carried in the extras.
 */
package com.obnenix.chitchatwithmaharathis.firebase;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.activities.DailyAndOldMurliMenuActivity;
import com.obnenix.chitchatwithmaharathis.activities.SplashScreenActivity;

import utils.AppLogger;

import enums.NotificationType;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

public class NotificationService extends IntentService {

    /**
     * Every post uses this id, so notify replaces a notification still on screen instead of adding
     * a second one.
     */
    private static int notificationId = 999;
    /**
     * This also names the IntentService worker thread, through the constructor.
     */
    private static String logTag = NotificationService.class.getSimpleName();
    Notification notification;
    private NotificationManager notificationManager;
    private PendingIntent pendingIntent;

    public NotificationService() {
        super(logTag);
    }

    private void showNotification(Intent intent) {

        Context context = getApplicationContext();

        // create notification channel (Api level 26 and above)
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one again with an existing id does not change
        // its importance, so repeating this call on every notification keeps the first settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String myNotificationChannelId = "channel_push";
            String myNotificationChannelName = "Important Notification Channel";
            int importance = NotificationManager.IMPORTANCE_HIGH;  //Set the importance level
            NotificationChannel myNotificationChannel = new NotificationChannel(myNotificationChannelId, myNotificationChannelName, importance);
            notificationManager.createNotificationChannel(myNotificationChannel);
        }

        // This event is logged for every notification, before the notification type is read.
        AnalyticsLogger.logEvent(NotificationService.this, AnalyticsEvent.NAV_NOTIFICATION_TO_DAILY_MURLI_FG);
        RemoteMessage remoteMessage = null;
        Bundle bundle = intent.getExtras();

        Intent launchIntent = new Intent(NotificationService.this, SplashScreenActivity.class);
        // Without extras the tap opens SplashScreenActivity.
        if (bundle != null) {
            remoteMessage = bundle.getParcelable("message");
            String notificationType = bundle.getString("notification_type");
            // Only an exact match with the DAILY_MURLI enum name switches the target. Null, empty
            // or any other value keeps the splash screen.
            if (!TextUtils.isEmpty(notificationType) && (notificationType.contentEquals(NotificationType.DAILY_MURLI.name()))) {
                launchIntent = new Intent(NotificationService.this, DailyAndOldMurliMenuActivity.class);
                launchIntent.putExtra("notification_type", notificationType);
            }

        }
        // This extra is added to whichever target was chosen above.
        launchIntent.putExtra("isAppInForegroundWhenNotificationTriggered", true);
        // With CLEAR_TOP, an existing instance of the target in the task is brought forward and
        // the activities above it are finished, so no second copy is stacked.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from API 23. Below that, only FLAG_UPDATE_CURRENT is passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        // With a fixed request code 2 and FLAG_UPDATE_CURRENT, every notification shares one
        // PendingIntent. Its extras are overwritten by the latest launchIntent.
        pendingIntent = PendingIntent.getActivity(context, 2, launchIntent, flags);

        Resources res = this.getResources();
        // The sound is the default alarm tone, not the default notification tone.
        Uri notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

        // The channel id must equal the one created above, or the notification does not show on
        // API 26 and later.
        notification = new NotificationCompat.Builder(this, "channel_push").setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.notification_icon)
                .setColor(ContextCompat.getColor(this, R.color.orangeColor))
                .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.ic_launcher))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setPriority(8)
                .setSound(notificationSoundUri)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(Html.fromHtml("<b> " + remoteMessage.getNotification().getBody() + " </b> "))
                .build();

        // These legacy fields are changed after build(). On API 26 and later, the channel's
        // settings decide lights, sound and vibration instead.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        notification.ledARGB = 0xffffa500;  //Set to colors for notification LED
        notification.ledOnMS = 800;    //Set for how many milliseconds the LED is to be ON.
        notification.ledOffMS = 1000;  //Set for how many milliseconds the LED is to be OFF

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
        AppLogger.logInfo("notif", "Notifications sent.");

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppLogger.logDebug(logTag, "Service fired");
        showNotification(intent);
    }
}
