/*
 * Reads a boolean flag from private shared preferences, which is false until something writes it.
 */
package app.startup;

import android.content.Context;

public class UpdatePrefs {

  public static boolean isUpdateDialogClocked(Context context) {
    return context.getSharedPreferences("version_update_shared_pref", Context.MODE_PRIVATE)
        .getBoolean("is_update_dialog_clocked", false);
  }
}
