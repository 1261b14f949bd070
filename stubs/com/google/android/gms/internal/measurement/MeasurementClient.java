/*
 * Stand-in for the measurement SDK's internal client factory (play-services-measurement, not
 * served): getInstance(...) makes the client and getAppMeasurement() gives its AppMeasurement.
 */
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import app.measurement.AppMeasurement;

public class MeasurementClient {
    private final AppMeasurement measurement = new AppMeasurement();

    public static MeasurementClient getInstance(Context context, String origin, String appId, String appIdOrigin, Bundle params) {
        return new MeasurementClient();
    }

    public AppMeasurement getAppMeasurement() {
        return measurement;
    }
}
