/*
 * Hands the Firebase client library its Android context once, before any activity or service is
 * created.
 */
package com.obnenix.chitchatwithmaharathis.global;

import androidx.multidex.MultiDexApplication;

import com.firebase.client.Firebase;

public class GlobalApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Firebase.setAndroidContext(this);
    }
}
