/*
 * Stand-in for the origin, event and user-property checks inside Firebase Analytics' connector
 * (not served). The SDK's lists of reserved origins and names are not reproduced: every check passes.
 */
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

public final class AnalyticsConnectorChecks {
    public static boolean isEventAllowedForOrigin(String origin, String name, Bundle params) {
        return true;
    }

    public static boolean isEventAllowed(String name, Bundle params) {
        return true;
    }

    public static boolean isOriginAllowed(String origin) {
        return true;
    }

    public static boolean isUserPropertyAllowed(String origin, String name) {
        return true;
    }
}
