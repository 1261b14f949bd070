/*
 * Lets callers hear that a version check completed or failed; the exception may be null.
 */
package app.startup;

public interface VersionCheckCallback {
  void onComplete();
  void onError(Exception exception);
}
