/*
 * Starts the background version check only when the network is available and the stored flag from
 * UpdatePrefs is false; otherwise it reports onError(null) to any callback.
 */
package app.startup;

import android.content.Context;
import android.widget.Toast;

import utils.NetworkUtils;

public class UpdateChecker {
  public static void checkForUpdate(final Context context, boolean showDialog,
                                    VersionCheckCallback callback,
                                    String environment, int versionCode) {
    // Only checks with showDialog set show the offline toast; silent checks fall through to the
    // same onError call below.
    if (showDialog) {
      if (!NetworkUtils.isNetworkAvailable(context)) {
        Toast.makeText(context, "Network unavailable. Please Connect to Network and retry", Toast
                .LENGTH_LONG)
            .show();
        if (callback != null) {
          callback.onError(null);
        }
        return;
      }
    }
    if (NetworkUtils.isNetworkAvailable(context) && !UpdatePrefs.isUpdateDialogClocked(context)) {
      new VersionCheckTask(context, callback, showDialog, environment, versionCode).execute();
    } else {
      if (callback != null) {
        callback.onError(null);
      }
    }
  }
}
