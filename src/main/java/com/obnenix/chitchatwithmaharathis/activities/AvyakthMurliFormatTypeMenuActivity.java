/*
 * Lets the user open the PDF or play the full audio of one Avyakt murli, for the language and URLs
 * passed in the intent. The PDF button loads murliUrls.hindiURL through a loader built in
 * onCreate. The audio button builds a file path under a language-specific directory and starts
 * MurliAudioPlayerActivity. Both buttons check permissions first; otherwise they request them with
 * code 102 for PDF or 101 for audio, and onPermissionResult maps each code back to its action.
 * onCreate reads the extras before building the loader and the directory, since both depend on
 * murliType.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import app.common.PermissionConstants;
import app.download.AvyaktMurliPdfLoader;
import app.helper.StorageUtils;

import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.models.AvyakthMurliURLs;

import utils.DialogHelper;
import utils.PermissionHelper;

import model.DownloadType;
import app.model.MurliLanguage;

import java.io.File;

public class AvyakthMurliFormatTypeMenuActivity extends BaseProgressActivity
        implements PermissionHelper.PermissionCallback {
    String logTag = AvyakthMurliFormatTypeMenuActivity.class.getSimpleName();

    /**
     * Read from the "murli_type" extra; it selects the action bar title and the audio subfolder.
     */
    MurliLanguage murliType;
    DownloadType downloadType;
    AvyakthMurliURLs murliUrls;
    AvyaktMurliPdfLoader murliDownloader;
    /**
     * Starts as an unshown dialog from setupButtons; showProgressDialog replaces it, and
     * dismissProgress sets it back to null.
     */
    ProgressDialog progressDialog;
    /**
     * Computed once in onCreate by getAudioDirectory and ends with a slash, so a file name can be
     * appended directly.
     */
    String audioDirectory;
    /**
     * Set by startAudioPlayback and passed on to the player by launchAudioPlayer.
     */
    String audioFilePath;
    PermissionHelper permissionHelper;

    private void readIntentExtras() {
        murliType = (MurliLanguage)getIntent().getSerializableExtra("murli_type");
        murliUrls =(AvyakthMurliURLs) getIntent().getSerializableExtra("avyakth_murli_model");
    }

    private void setupButtons() {
        progressDialog = new ProgressDialog(this);

        // Hides the two other audio options, so only the PDF and full-audio buttons stay visible.
        findViewById(R.id.btnMadhubanAudioContainer).setVisibility(View.GONE);
        findViewById(R.id.btnEssenceAudioContainer).setVisibility(View.GONE);

        findViewById(R.id.btnPdfContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadType = DownloadType.PDF_MURLI;

                if (PermissionHelper.hasPermissions(AvyakthMurliFormatTypeMenuActivity.this, PermissionConstants.permissions)) {
                    murliDownloader.load(murliUrls.murliDate, murliUrls.hindiURL);
                } else
                // Request code 102 makes onPermissionResult load the PDF.
                permissionHelper.requestPermissions(PermissionConstants.permissions, 102, AvyakthMurliFormatTypeMenuActivity.this);

            }
        });

        findViewById(R.id.btnAudioContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadType = DownloadType.MP3_FULL_MURLI;
                if (PermissionHelper.hasPermissions(AvyakthMurliFormatTypeMenuActivity.this, PermissionConstants.permissions)) {
                    startAudioPlayback();
                } else
                // Request code 101 makes onPermissionResult start audio playback.
                permissionHelper.requestPermissions(PermissionConstants.permissions, 101, AvyakthMurliFormatTypeMenuActivity.this);

            }
        });
    }

    private void startAudioPlayback() {
        // The date string becomes the file name, so each date maps to one .mp3 in the language's
        // audio directory.
        audioFilePath = audioDirectory + murliUrls.murliDate + ".mp3";
        // There are three outcomes: storage not writable shows a warning; if the directory can be
        // ensured, the player starts with the local or remote source; if ensureDirectory returns
        // false, nothing happens.
        if (!StorageUtils.isExternalStorageWritable()) {
            DialogHelper.showMessageDialog(AvyakthMurliFormatTypeMenuActivity.this,
                    "Warning!", "Memory unavailable.", "OK");
        } else if (StorageUtils.ensureDirectory(AvyakthMurliFormatTypeMenuActivity.this, audioDirectory)) {
            // An existing file makes the player receive an empty URL; otherwise it gets
            // hindiMp3URL. audioFilePath is passed in both cases.
            if (new File(audioFilePath).exists()) {
                launchAudioPlayer("");
                Log.d(logTag, "file already exixts"+audioFilePath);
            } else {
                launchAudioPlayer(murliUrls.hindiMp3URL);
            }
        }
    }

    private void launchAudioPlayer(String audioUrl) {
        Intent intent = new Intent(this, MurliAudioPlayerActivity.class);
        // The player always gets the Hindi audio title resource, whatever murliType is.
        intent.putExtra("action_bar_title", getResources().getString(R.string.hindi_audio_actionbar_title));
        intent.putExtra("murli_file_path", audioFilePath);
        intent.putExtra("audio_murli_url", audioUrl);

        startActivity(intent);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55ACEF")));
        actionBar.setIcon(R.drawable.shiva_small);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getActionBarTitle());
    }

    private String getActionBarTitle() {
        int stringResId;

        // Maps each listed language to its title resource; any other value falls to the default
        // and returns the literal "Murli".
        switch (murliType) {
            case HINDI_MURLI: {
                stringResId = R.string.hindi_murli_actionbar_title;
                break;
            }
            case ENGLISH_MURLI: {
                stringResId = R.string.eng_murli_actionbar_title;
                break;
            }
            case TELUGU_MURLI: {
                stringResId = R.string.tel_murli_actionbar_title;
                break;
            }
            case TAMIL_MURLI: {
                stringResId = R.string.tamil_murli_actionbar_title;
                break;
            }
            case NEPAL_MURLI: {
                stringResId = R.string.nepal_murli_actionbar_title;
                break;
            }
            case KANNADA_MURLI: {
                stringResId = R.string.kannada_murli_actionbar_title;
                break;
            }
            case MALAYALAM_MURLI: {
                stringResId = R.string.mal_murli_actionbar_title;
                break;
            }
            default: return "Murli";
        }

        return getString(stringResId);
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void updateProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setMessage(progress + "% of 100%.");
            progressDialog.setProgress(progress);
        }
    }

    @Override
    public void showProgressDialog(String message) {
        // Closes any dialog that is still open before creating a new one, so only one is ever
        // referenced.
        if (progressDialog != null && progressDialog.isShowing()) {
            dismissProgress();
        }

        progressDialog = ProgressDialog.show(this, getResources().getString(R.string.app_title), message);
        progressDialog.setTitle("Downloading Murli..");
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Every denial shows the same warning, whether the request was for PDF or audio.
        DialogHelper.showMessageDialog(this, "Warning", "Murli Cannot be Downloaded", "OK");
    }

    public String getAudioDirectory() {
        String baseDir;
        // On Android P and later the base is the app-specific external files directory; earlier
        // versions use the external storage root. Both then get
        // "/Android/data/<package>/avyakthMurli/" appended.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            baseDir = getExternalFilesDir(null).getPath();
        } else {
            baseDir = Environment.getExternalStorageDirectory().toString();
        }
        baseDir = baseDir + "/Android/data/" + getPackageName() + "/avyakthMurli/";

        // Adds the language subfolder, for example ".../avyakthMurli/hindi/audio/"; a language
        // without a case keeps the base path with no subfolder.
        switch (murliType) {
            case HINDI_MURLI: {
                baseDir = baseDir + "hindi/audio/";
                break;
            }
            case ENGLISH_MURLI: {
                baseDir = baseDir + "english/audio/";
                break;
            }
            case TELUGU_MURLI: {
                baseDir = baseDir + "telugu/audio/";
                break;
            }
            case TAMIL_MURLI: {
                baseDir = baseDir + "tamil/audio/";
                break;
            }
            case NEPAL_MURLI: {
                baseDir = baseDir + "nepal/audio/";
                break;
            }
            case KANNADA_MURLI: {
                baseDir = baseDir + "kannada/audio/";
                break;
            }
            case MALAYALAM_MURLI: {
                baseDir = baseDir + "malayalam/audio/";
                break;
            }
        }
        return baseDir;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper<>(this);
        setContentView(R.layout.activity_murali_type_menu);
        readIntentExtras();

        // Built once for murliType and reused by every PDF tap and by request code 102.
        murliDownloader = new AvyaktMurliPdfLoader(this, murliType);
        // Must follow readIntentExtras, because the subfolder depends on murliType.
        audioDirectory = getAudioDirectory();

        setupActionBar();
        setupButtons();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        if (item.getItemId() == android.R.id.home) {
            // app icon in action bar clicked; goto parent activity.
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onPermissionResult(int requestCode) {
        // Code 101 resumes audio playback and 102 resumes the PDF load; any other code is ignored.
        switch (requestCode){
            case 101: {
                startAudioPlayback();
                break;
            }
            case 102:
                if (murliDownloader != null) {
                    murliDownloader.load(murliUrls.murliDate, murliUrls.hindiURL);

                }
                break;

        }
    }
}
