/*
 * Stand-in for the unidentified library callback type that app.util.NoOpCloseable takes and ignores.
 */
package app.util;

public interface Callback {
}
