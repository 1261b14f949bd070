/*
 * Static shortcuts that pass a tag and message to android.util.Log at info or debug level.
 */
package utils;

import android.util.Log;

public class AppLogger {

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
