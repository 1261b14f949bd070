/*
 * Stand-in for the legacy Firebase Realtime Database client, which speaks only to the vendor's
 * servers.
 */
package com.firebase.client;

import android.content.Context;

public class Firebase {
    private static Context androidContext;

    public static void setAndroidContext(Context context) {
        androidContext = context.getApplicationContext();
    }
}
