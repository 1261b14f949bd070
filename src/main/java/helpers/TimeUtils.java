package helpers;

import app.helper.TimeFormatter;

public class TimeUtils {
    /**
     * Milliseconds as "[h:]m:ss", e.g. 65000 gives "1:05".
     */
    public static String formatTime(int millis) {
        return TimeFormatter.formatDuration(millis);
    }
}
