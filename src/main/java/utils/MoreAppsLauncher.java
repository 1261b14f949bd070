package utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store's list of the publisher's apps, found by this app's package prefix.
 */
public class MoreAppsLauncher {

    public static void open(Context context) {
        String query = "search?q=" + context.getPackageName().replaceAll("\\.[^.]*$", "");
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + query)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/" + query)));
        }
    }
}
