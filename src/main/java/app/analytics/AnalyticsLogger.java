/*
 * Sends an AnalyticsEvent to Firebase Analytics under the constant's name(), with an optional
 * Bundle of parameters, or none when logEvent is used.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger{

    public static void logEvent(Context context, AnalyticsEvent event){
        logEventWithParams(context,event,null);
    }

    public static void logEventWithParams(Context context, AnalyticsEvent event, Bundle params){
        FirebaseAnalytics.getInstance(context).logEvent(event.name(),params);
    }
}
