/*
 * Sends debug messages and errors, with their throwables, to Android's log under the caller's tag.
 */
package app.helper;

import android.util.Log;

public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
