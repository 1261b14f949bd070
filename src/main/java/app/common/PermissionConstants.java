/*
 * Holds fixed arrays of Android permission names for code that requests or checks them.
 */
package app.common;

import android.Manifest;

public class PermissionConstants {

    public static final String[] permissions = new String[]{
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.POST_NOTIFICATIONS
    };
    /**
     * Holds only the notification permission, which also appears in the broader array above.
     */
    public static final String[] notificationPermissions = new String[]{
            Manifest.permission.POST_NOTIFICATIONS
    };
}
