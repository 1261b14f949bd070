/*
 * Gson target for one app's entry; a missing versionCode field stays 0.
 */
package app.startup;

public class VersionResponse {
  public int versionCode;
}
