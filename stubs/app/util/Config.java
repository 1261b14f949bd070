/*
 * Stand-in for the unidentified library config type that app.util.NoOpCloseable takes and ignores.
 */
package app.util;

public interface Config {
}
