/*
 * Stand-in for the origin, event and user-property checks inside Firebase Analytics' connector
 * (not served). The SDK's lists of reserved origins and names are not reproduced: every check passes.
 */
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

public final class b_2 {
    public static boolean a(String origin, String name, Bundle params) {
        return true;
    }

    public static boolean b(String name, Bundle params) {
        return true;
    }

    public static boolean c(String origin) {
        return true;
    }

    public static boolean d(String origin, String name) {
        return true;
    }
}
