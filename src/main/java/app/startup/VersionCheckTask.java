/*
 * Runs the version check off the main thread. doInBackground fetches a JSON document by GET,
 * parseRemoteVersion picks the entry keyed by this app's package name and reads its versionCode,
 * and onVersionFetched compares that value with the installed code on the UI thread. A newer
 * remote version shows an update dialog whose confirm button calls RatingHelper.rateApp. An equal
 * or older one shows an up-to-date message only when showDialog is set. Dialogs appear only when
 * the context is an Activity.
 */
package app.startup;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import utils.DialogHelper;
import helpers.RatingHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import com.google.gson.Gson;

class VersionCheckTask extends AsyncTask<String, String, Boolean> {

  private static String TAG = VersionCheckTask.class.getSimpleName();
  private Context context;
  private VersionCheckCallback callback;

  private boolean showDialog;

  private String environment;

  private int currentVersionCode;

  public VersionCheckTask(Context context, VersionCheckCallback callback, boolean showDialog, String environment,
                          int versionCode) {
    this.context = context;
    this.callback = callback;
    this.showDialog = showDialog;
    this.environment = environment;
    this.currentVersionCode = versionCode;
  }

  private void onVersionFetched(final Context context, final boolean showDialog,
                                final int remoteVersionCode) {
    if (context instanceof Activity) {
      ((Activity) context).runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Example: a remote 12 against an installed 11 offers the update. A failed parse leaves
          // the remote value at 0, so it never exceeds a positive installed code and no update is
          // offered.
          if (remoteVersionCode > currentVersionCode) {
            // showDialog picks the Cancel or the Later variant of the same dialog; both confirm
            // buttons lead to rateApp.
            if (showDialog) {
              showUpdateDialog(context);
            } else {
              showUpdateLaterDialog(context);
            }
          } else {
            if (showDialog) {
              DialogHelper.showMessageDialog(context, "Update Check!",
                  "Your app is up to date. No updates available.", "OK");
            }
          }
        }
      });
    }
  }

  private String buildVersionUrl() {
    // The exact string "release", which the app's callers pass, selects the prod file. Any other
    // value, including a different case, selects QA.
    return environment.contentEquals("release") ?
        " https://updates.example/version-check/app_version_check" +
            "/app-versions-prod.json" :
        " https://updates.example/version-check/app_version_check" +
            "/app-versions-qa.json";
  }

  /**
   * Returns 0 when the body is not JSON, has no key equal to the package name, or the entry cannot
   * be mapped, because every exception is caught and only logged.
   */
  private int parseRemoteVersion(String remoteVersionResponse) {
    int remoteVersionCode = 0;
    String currentPackageName = context.getPackageName();
    try {
      JSONObject responseJson = new JSONObject(remoteVersionResponse);
      Gson parser = new Gson();
      // getString returns the nested object as JSON text, which Gson then maps onto
      // VersionResponse, reading only versionCode.
      VersionResponse versionResponse = parser.fromJson(responseJson.getString(currentPackageName),
          VersionResponse.class);
      remoteVersionCode = versionResponse.versionCode;
    } catch (Exception e) {
      Log.e(TAG, "Fetch version from github" + e.getMessage());
    }
    return remoteVersionCode;
  }

  /**
   * Show Update Dialog
   */
  private static void showUpdateDialog(final Context context) {

    DialogHelper.showConfirmDialog(context, "Update Is Available!", "An update for this application is " +
            "available.", "Update", "Cancel", null, new DialogHelper.ConfirmListener() {
      @Override
      public void onConfirm() {
        RatingHelper.rateApp(context);
      }

    });
  }
  private static void showUpdateLaterDialog(final Context context) {

    DialogHelper.showConfirmDialog(context, "Update Is Available!", "An update for this application is " +
            "available.", "Update", "Later", null, new DialogHelper.ConfirmListener() {
      @Override
      public void onConfirm() {
        RatingHelper.rateApp(context);
      }

    });
  }

  @Override
  protected Boolean doInBackground(String... arg0) {
    try {
      URL url = new URL(buildVersionUrl());
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      conn.setRequestMethod("GET");
      conn.setRequestProperty("Accept", "application/json");

      // Any status other than 200 throws, and the catch below swallows it, so no dialog appears
      // and control goes straight to the callback.
      if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
        throw new RuntimeException("Failed : HTTP Error code : "
            + conn.getResponseCode());
      }
      InputStreamReader in = new InputStreamReader((conn.getInputStream()));
      BufferedReader br = new BufferedReader(in);
      StringBuilder remoteVersionResponse = new StringBuilder();
      String line;
      // Lines are joined without separators; for JSON this drops only whitespace between tokens.
      while ((line = br.readLine()) != null) {
        remoteVersionResponse.append(line);
      }
      conn.disconnect();

      // Parsing runs here on the background thread; onVersionFetched itself posts the dialog work
      // to the UI thread.
      onVersionFetched(context, showDialog, parseRemoteVersion(remoteVersionResponse.toString()));
    } catch (Exception e) {

      System.out.println("Exception in NetClientGet:- " + e);
    }

    // This line is reached both after success and after a caught exception, so onComplete does not
    // mean an update was found.
    if (callback != null) {
      callback.onComplete();
    }

    return true;
  }
}
