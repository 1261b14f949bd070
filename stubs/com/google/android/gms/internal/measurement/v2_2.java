/*
 * Stand-in for the measurement SDK's internal client factory (play-services-measurement, not
 * served): t(...) makes the client and q() gives its AppMeasurement.
 */
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import app.measurement.AppMeasurement;

public class v2_2 {
    private final AppMeasurement measurement = new AppMeasurement();

    public static v2_2 t(Context context, String origin, String appId, String appIdOrigin, Bundle params) {
        return new v2_2();
    }

    public AppMeasurement q() {
        return measurement;
    }
}
