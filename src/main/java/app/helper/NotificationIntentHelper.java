/*
 * Returns true only when the activity's launch intent carries a non-empty extras bundle whose
 * "notification_type" string is neither null nor empty.
 */
package app.helper;

import android.app.Activity;
import android.text.TextUtils;

public class NotificationIntentHelper {

    public static boolean hasNotificationExtra(Activity activity) {
        return activity.getIntent().getExtras() != null
                && !activity.getIntent().getExtras().isEmpty()
                && !TextUtils.isEmpty(activity.getIntent().getExtras().getString("notification_type"));
    }
}
