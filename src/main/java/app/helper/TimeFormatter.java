/*
 * Formats a duration in milliseconds as minutes:seconds, with hours prefixed only when nonzero.
 * For example, 3,723,000 ms gives hours 1, remainder 123,000, minutes 2 and seconds 3, so the
 * result is "1:2:03".
 */
package app.helper;

public class TimeFormatter {
    public static String formatDuration(long durationMillis) {
        int hours = (int) (durationMillis / 3600000);
        long remainder = durationMillis % 3600000;
        int minutes = (int) remainder / 60000;
        int seconds = (int) (remainder % 60000 / 1000);
        return (hours > 0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0" + seconds : seconds + "");
    }
}
