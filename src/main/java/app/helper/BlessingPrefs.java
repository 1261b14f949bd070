/*
 * Keeps two SharedPreferences files. The blessing file holds the last blessing date (a long) and
 * today's blessing text. The first-time file holds one boolean flag. Callers read the stored pair
 * to decide whether a new blessing is due, and save the date and text together.
 */
package app.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class BlessingPrefs {
    private static String blessingPrefs = "blessingPrefKey";
    /**
     * This one string is used both as the preferences file name and as the boolean key inside it.
     */
    private static String firstTimePrefs = "isFirstTimeUseOfQADetail";
    private static String lastBlessingDateKey = "lastBlessingDate";
    private static String todayBlessingKey = "todayBlessing";

    public static long getLastBlessingDate(Context context){
        SharedPreferences pref = context.getSharedPreferences(blessingPrefs, Context.MODE_PRIVATE);
        // Returns 0 when no blessing has ever been saved.
        return pref.getLong(lastBlessingDateKey, 0);
    }

    public static String getTodayBlessing(Context context) {
        SharedPreferences pref = context.getSharedPreferences(blessingPrefs, Context.MODE_PRIVATE);
        // Returns null until saveBlessing has run once.
        return pref.getString(todayBlessingKey, null);
    }

    public static boolean isFirstTimeUse(Context context) {
        SharedPreferences pref = context.getSharedPreferences(firstTimePrefs, Context.MODE_PRIVATE);
        // Defaults to true, so it stays true until markFirstTimeUseDone commits false.
        return pref.getBoolean(firstTimePrefs, true);
    }

    public static void markFirstTimeUseDone(Context context) {
        SharedPreferences pref = context.getSharedPreferences(firstTimePrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(firstTimePrefs, false);
        // commit() writes synchronously, and its boolean result is ignored here.
        editor.commit();
    }

    public static void saveBlessing(Context context, long lastBlessingDate, String blessing){
        SharedPreferences pref = context.getSharedPreferences(blessingPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Date and text go into one editor and one commit, so a reader sees either both new values
        // or both old ones.
        editor.putLong(lastBlessingDateKey, lastBlessingDate);
        editor.putString(todayBlessingKey, blessing);
        editor.commit();
    }
}
