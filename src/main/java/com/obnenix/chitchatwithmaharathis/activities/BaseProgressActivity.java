/*
 * Gives subclasses one progress dialog held in a field. showProgressDialog creates and titles it,
 * updateProgress rewrites its message and bar, and dismissProgress or clearProgressDialog dismiss
 * it and null the field, so later updates do nothing.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.obnenix.chitchatwithmaharathis.R;

public class BaseProgressActivity extends AppCompatActivity {

    ProgressDialog progressDialog;

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void clearProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void updateProgress(int progress) {
        if (progressDialog != null) {
            // Example: progress 40 shows "40% of 100%." and moves the bar to 40.
            progressDialog.setMessage(progress + "% of 100%.");
            progressDialog.setProgress(progress);
        }
    }

    public void showProgressDialog(String message) {
        // Only a dialog that is still showing is dismissed before a new one replaces the field.
        if (progressDialog != null && progressDialog.isShowing()) {
            clearProgressDialog();
        }

        progressDialog = ProgressDialog.show(this,
                getResources().getString(R.string.app_title), message);

        progressDialog.setTitle("Please wait..");
    }
}
