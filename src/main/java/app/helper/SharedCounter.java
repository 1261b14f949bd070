/*
 * A process-wide mutable int starting at 0. Any code can read or change it, with no
 * synchronization.
 */
package app.helper;

public class SharedCounter {
    public static int count = 0;
}
