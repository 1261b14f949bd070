package helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an email to the developer, its subject naming the app and its version.
 */
public class FeedbackHelper {

    public static void sendFeedback(Context context, int appNameRes, String version) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + context.getString(appNameRes) + " v" + version);
        context.startActivity(Intent.createChooser(intent, "Send feedback"));
    }
}
