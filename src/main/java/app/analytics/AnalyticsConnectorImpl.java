/*
 * Keeps a single process-wide connector that forwards user properties and events to an
 * AppMeasurement object, but only after they pass the AnalyticsConnectorChecks rules. getInstance
 * builds the connector lazily using double-checked locking on the class, and the volatile field
 * lets other threads see the finished instance. For the default app, it also subscribes to
 * data-collection setting changes and passes each new value to the same measurement object.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.MeasurementClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorChecks;
import com.google.firebase.events.Subscriber;

import app.measurement.AppMeasurement;

public class AnalyticsConnectorImpl implements AnalyticsConnector {

    final AppMeasurement appMeasurement;

    final Map listeners;

    private static volatile AnalyticsConnector instance;

    /**
     * Package-private, so callers outside the package must go through getInstance; a null
     * appMeasurement fails at once.
     */
    AnalyticsConnectorImpl(AppMeasurement appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.listeners = new ConcurrentHashMap();
    }

    public static AnalyticsConnector getInstance(FirebaseApp firebaseApp, Context context, Subscriber subscriber) {
        Preconditions.checkNotNull(firebaseApp);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        // The first check skips the lock once the instance exists. The second check, made under
        // the lock, stops two threads from each building a client.
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    // The capacity is 1 because at most one key is ever put into this bundle.
                    Bundle bundle = new Bundle(1);
                    // Only for the default app does the client get the default flag in its bundle
                    // and receive later setting changes.
                    if (firebaseApp.isDefaultApp()) {
                        // Forward later changes of the data collection setting to the measurement client
                        subscriber.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> {
                            boolean enabled = event.getPayload().enabled;
                            // Takes the same class lock as getInstance, so a handler running on
                            // another thread cannot read instance while construction is still
                            // under way.
                            synchronized (AnalyticsConnectorImpl.class) {
                                ((AnalyticsConnectorImpl) Preconditions.checkNotNull(instance)).appMeasurement
                                        .setDataCollectionEnabled(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled",
                                firebaseApp.isDataCollectionDefaultEnabled());
                    }
                    // For non-default apps the bundle is passed empty.
                    instance = new AnalyticsConnectorImpl(MeasurementClient.getInstance(context, null,
                        null, null, bundle).getAppMeasurement());
                }
            }
        }
        return instance;
    }

    @Override
    public void setUserProperty(String origin, String name,
                                Object value) {
        // A property that fails either check is dropped silently; nothing tells the caller.
        if (!AnalyticsConnectorChecks.isOriginAllowed(origin)) {
            return;
        }
        if (!AnalyticsConnectorChecks.isUserPropertyAllowed(origin,name)){
            return;
        }
        appMeasurement.setUserProperty(origin,name,value);
    }

    @Override
    public void logEvent(String origin, String name,
                         Bundle params) {
        // A null params becomes an empty bundle, so the checks and the putLong below always have a
        // bundle to work on.
        if (params == null) {
            params = new Bundle();
        }
        if (!AnalyticsConnectorChecks.isOriginAllowed(origin)) {
            return;
        }
        // All three checks must pass in this order; the first failure drops the event silently.
        if (!AnalyticsConnectorChecks.isEventAllowed(name,params)){
            return;
        }
        if (!AnalyticsConnectorChecks.isEventAllowedForOrigin(origin, name, params)) {
            return;
        }
        // For exactly this origin and name pair, "_r" is set to 1. This writes into the caller's
        // own bundle, not a copy.
        if ("clx".equals(origin) && "_ae".equals(name)){
            params.putLong("_r",1L);
        }
        appMeasurement.logEvent(origin,name,params);
    }

}
