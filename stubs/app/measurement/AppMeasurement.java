/*
 * Stand-in for the measurement SDK client (AppMeasurementSdk of play-services-measurement, not
 * served): events and user properties are written to the log.
 */
package app.measurement;

import android.os.Bundle;
import android.util.Log;

public class AppMeasurement {
    public void setDataCollectionEnabled(boolean enabled) {
        Log.i("AppMeasurement", "data collection " + enabled);
    }

    public void setUserProperty(String origin, String name, Object value) {
        Log.i("AppMeasurement", origin + " " + name + "=" + value);
    }

    public void logEvent(String origin, String name, Bundle params) {
        Log.i("AppMeasurement", origin + " " + name + " " + params);
    }
}
