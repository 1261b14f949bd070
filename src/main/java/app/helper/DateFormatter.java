/*
 * Produces date strings for today, yesterday and the day before yesterday, in dash-separated or
 * underscore-separated patterns. It uses the default locale and time zone.
 */
package app.helper;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

import enums.MurliDate;

public class DateFormatter {

    public static String formatForDateOffset(MurliDate murliDate) {
        String formattedDate = "";
        Date date = null;


        // Each offset goes back a whole 86,400,000 ms per day from the current instant, not by
        // calendar day.
        switch (murliDate) {

            case TODAY_MURLI:
                date = new Date();
                break;
            case YDAY_MURLI:
                // 1000*60*60*24 = 86,400,000, and twice that is 172,800,000. Both fit in int
                // arithmetic.
                date = new Date(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
                break;
            case DBYDAY_MURLI:
                date = new Date(System.currentTimeMillis() - 2 * 1000 * 60 * 60 * 24);
                break;
        }

        // MMM gives an abbreviated month name in the default locale, between a two-digit day and a
        // four-digit year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        formattedDate = dateFormat.format(date);
        return formattedDate;
    }

    public static String formatDayBeforeYesterday(Context context){
        String dateFormat = "dd_MM_yyyy";
        // The context parameter is not used in computing the result.
        Date date = new Date(System.currentTimeMillis() - 2 * 1000 * 60 * 60 * 24);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    /**
     * Zero-padded day and month separated by underscores, e.g. 03_07_ followed by the four-digit
     * year.
     */
    public static String formatTodayUnderscore() {
        String dateFormat = "dd_MM_yyyy";
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String formattedDate = sdf.format(date);
        return formattedDate;
    }

    public static String formatTodayShort() {
        String formattedDate = "";
        Date today = new Date();
        // The two-digit year makes this shorter than formatForDateOffset's output.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy");
        formattedDate = dateFormat.format(today);
        return formattedDate;
    }

    /**
     * Delegates to formatTodayUnderscore, so both return the same string.
     */
    public static String formatToday(Context context) {
        return formatTodayUnderscore();
    }

    public static String formatYesterday(Context context) {

        String yesterdayFormatted = "";
        // Yesterday means exactly 24 hours before now. Across a daylight-saving change, this can
        // land on a different calendar day than expected.
        Date yesterdayDate = new Date(System.currentTimeMillis() - 1000 * 60 * 60 * 24);

        String dateFormat = "dd_MM_yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        yesterdayFormatted = sdf.format(yesterdayDate);
        return yesterdayFormatted;

    }
}
