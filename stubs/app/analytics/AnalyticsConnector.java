/*
 * Stand-in for com.google.firebase.analytics.connector.AnalyticsConnector with only the two methods
 * that app.analytics.AnalyticsConnectorImpl implements; the served interface
 * (firebase-measurement-connector) also declares user-property reads, listeners and conditional
 * properties, which need the measurement SDK (not served).
 */
package app.analytics;

import android.os.Bundle;

public interface AnalyticsConnector {
    void setUserProperty(String origin, String name, Object value);

    void logEvent(String origin, String name, Bundle params);
}
