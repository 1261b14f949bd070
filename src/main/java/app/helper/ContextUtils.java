/*
 * Groups a static context-based helper for showing a message.
 */
package app.helper;

import android.content.Context;

public class ContextUtils {

    public static void showToast(final Context context, final String message) {

    }
}
