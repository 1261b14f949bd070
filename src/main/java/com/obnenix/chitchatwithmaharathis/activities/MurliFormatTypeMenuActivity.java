/*
 * Lets the user pick a murli format for one language and day, then downloads, opens or shares the
 * file. onCreate reads the language and day from the intent, builds the PDF loader and audio path
 * helper from them, and sets up the title and buttons. An audio button stores its format in
 * audioType and the audio root in baseDir. downloadMurli then runs, either directly or after a
 * permission result with code 101, and either opens an existing file in the player or asks
 * MurliLoader for a URL. Loader callbacks move to the UI thread, and a URL goes through
 * clearOldMurliFiles, which prunes the folder and starts the player. Share buttons rebuild the
 * same file path and send it through a FileProvider URI.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import app.common.PermissionConstants;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.download.MurliCallback;
import app.download.MurliLoader;
import app.download.MurliAudioPaths;
import app.download.MurliPdfLoader;
import app.helper.DateFormatter;
import app.helper.StorageUtils;
import model.DownloadType;
import enums.MurliDate;
import app.model.MurliLanguage;
import helpers.AdHelper;
import utils.DialogHelper;
import utils.NetworkUtils;
import utils.PermissionHelper;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;
import com.obnenix.chitchatwithmaharathis.R;

import java.io.File;

public class MurliFormatTypeMenuActivity extends BaseProgressActivity implements MurliCallback, View.OnClickListener, PermissionHelper.PermissionCallback {
    String logTag = MurliFormatTypeMenuActivity.class.getSimpleName();
    /**
     * Fallback title that resolveActionBarTitle keeps for languages it does not list.
     */
    String actionBarTitle = "Murli";
    /**
     * Starting values only: readIntentExtras replaces both this and murliDate with the intent's
     * extras.
     */
    MurliLanguage murliType = MurliLanguage.HINDI_MURLI;
    MurliDate murliDate = MurliDate.TODAY_MURLI;
    MurliPdfLoader pdfManager;
    /**
     * URL from the last successful load; clearOldMurliFiles hands it to the player.
     */
    String murliUrl;
    AdView adView;
    /**
     * Format chosen by the last button; buildMurliFolderPath and onPermissionResult both depend on
     * it being set before downloadMurli runs.
     */
    DownloadType audioType;

    MurliAudioPaths murliInfo;
    /**
     * A button sets this to the audio root. downloadMurli or shareAudio then overwrite it with the
     * format's subfolder, and the PDF share button overwrites it with the PDF directory.
     */
    String baseDir;
    /**
     * Local .mp3 path for the current language, day and format; openAudioPlayer passes it to the
     * player.
     */
    String murliFilePath;
    PermissionHelper permissionHelper;

    /**
     * Runs after a download URL arrives. It deletes every entry in baseDir except those whose
     * absolute path equals baseDir plus the language name, "_" and today's, yesterday's or the day
     * before's formatted date plus ".mp3". The player opens only when baseDir exists as a directory. Unwritable storage
     * shows an alert instead.
     */
    private void clearOldMurliFiles() {
        if (StorageUtils.isExternalStorageWritable()) {
            if (StorageUtils.ensureDirectory(this, baseDir)) {
                File directory = new File(baseDir);
                if (directory.isDirectory()) {
                    String[] allFiles = directory.list();
                    if (allFiles.length > 0) {
                        for (int i = 0; i < allFiles.length; i++) {
                            File deleteFile = new File(directory, allFiles[i]);
                            String absolutePath = deleteFile.getAbsolutePath();
                            // Only the current language's files for the three days survive, so
                            // files of any other language in the same format folder are deleted
                            // too. The match needs baseDir to be absolute and end in exactly one
                            // "/", because File drops a trailing separator and rejoins with one;
                            // the subfolders from buildMurliFolderPath end in "/".
                            if (!absolutePath.equals(baseDir + getLanguageName() + "_" + DateFormatter.formatToday(this) + ".mp3") &&
                                    !absolutePath.equals(baseDir + getLanguageName() + "_" + DateFormatter.formatYesterday(this) + ".mp3") &&
                                    !absolutePath.equals(baseDir + getLanguageName() + "_" + DateFormatter.formatDayBeforeYesterday(this) + ".mp3")) {
                                deleteFile.delete();
                            }
                        }
                    }
                    // Runs after pruning whether or not anything was deleted; the player gets the
                    // fetched URL along with murliFilePath, the local path the file is expected
                    // at.
                    openAudioPlayer(murliUrl);
                }
            }
        } else {
            DialogHelper.showMessageDialog(this, "Warning!", "Memory unavailable.", "OK");
        }
    }

    /**
     * Only setupActionBar calls this, once, so a language outside the eight cases shows the
     * field's starting value "Murli".
     */
    private String resolveActionBarTitle() {
        switch (murliType) {
            case HINDI_MURLI:
                actionBarTitle = getString(R.string.hindi_murli_actionbar_title);
                break;
            case ENGLISH_MURLI:
                actionBarTitle = getString(R.string.eng_murli_actionbar_title);
                break;
            case TELUGU_MURLI:
                actionBarTitle = getString(R.string.tel_murli_actionbar_title);
                break;
            case TAMIL_MURLI:
                actionBarTitle = getString(R.string.tamil_murli_actionbar_title);
                break;
            case KANNADA_MURLI:
                actionBarTitle = getString(R.string.kannada_murli_actionbar_title);
                break;
            case MALAYALAM_MURLI:
                actionBarTitle = getString(R.string.mal_murli_actionbar_title);
                break;
            case ODIA_MURLI:
                actionBarTitle = getString(R.string.odi_murli_actionbar_title);
                break;
            case NEPAL_MURLI:
                actionBarTitle = getString(R.string.nepal_murli_actionbar_title);
        }
        // Other languages keep the previous title
        return actionBarTitle;
    }


    private void readIntentExtras() {
        // getSerializableExtra returns null for a missing extra, and that null replaces the field
        // default.
        murliType = (MurliLanguage) getIntent().getSerializableExtra("murli_type");
        murliDate = (MurliDate) getIntent().getSerializableExtra("murli_date");

    }

    /**
     * Gives the file-name prefix used by downloadMurli, shareAudio and clearOldMurliFiles. A
     * language without a case yields "", so its files are named "_" plus the date. Changing an
     * entry changes which files are found and which ones the pruning keeps.
     */
    private String getLanguageName() {
        String name = "";
        switch (murliType) {
            case HINDI_MURLI:
                name = "Hindi";
                break;
            case ENGLISH_MURLI:
                name = "English";
                break;
            case TAMIL_MURLI:
                name = "Tamil";
                break;
            case TELUGU_MURLI:
                name = "Telugu";
                break;
            case KANNADA_MURLI:
                name = "Kannada";
                break;
            case MALAYALAM_MURLI:
                name = "Malayalam";
                break;
            case ODIA_MURLI:
                name = "Odia";
                break;
            case NEPAL_MURLI:
                name = "Nepal";
                break;
            case ITALIANO_MURLI:
                name = "Italiano";
                break;
            case DEUTSCH_MURLI:
                name = "Deutsch";
                break;
            case FRENCH_MURLI:
                name = "French";
                break;
            case SINDHI_MURLI:
                name = "Sindhi";
                break;
            case SPANISH_MURLI:
                name = "Spanish";
                break;
            case THAI_MURLI:
                name = "Thai";
                break;
            case KORIAN_MURLI:
                name = "Korian";
                break;
            case POLISH_MURLI:
                name = "Polish";
                break;
            case HUNGARIAN_MURLI:
                name = "Hungarian";
                break;
            case TAMIL_LANKA_MURLI:
                name = "Tamil Lanka";
                break;
            case CHINESE_MURLI:
                name = "Chinese";
                break;
            case GREEK_MURLI:
                name = "Greek";
                break;
        }
        return name;
    }

    private void downloadMurli() {
        // baseDir must hold the audio root here because buildMurliFolderPath appends the subfolder
        // to it; each audio button and shareAudio reset it first.
        baseDir = buildMurliFolderPath();
        // For example, Hindi with MP3_FULL_MURLI and TODAY_MURLI gives the audio root +
        // "FullMurli/Hindi_" + DateFormatter.formatToday(this) + ".mp3".
        murliFilePath = baseDir + getLanguageName() + "_" + getDateSuffix() + ".mp3";
        File murliFile = new File(murliFilePath);
        if (murliFile.exists()) {
            // An existing file skips the network, so the player receives an empty URL together
            // with the local path.
            openAudioPlayer("");
            Log.d(logTag, "file already exists" + murliFilePath);
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                // The loader answers through onSuccess, onUnavailable or onError. The progress
                // dialog shown here is hidden in onMurliUrlReceived, showMurliUnavailable and
                // onError.
                MurliLoader murliLoader = new MurliLoader(this, murliType, audioType, murliDate);
                murliLoader.setCallback(this);
                AnalyticsLogger.logEvent(this, AnalyticsEvent.EVENT_MURLI_DOWNLOADING_START);
                showProgressDialog("Downloading Murli from Server ..");
                murliLoader.load();
            } else {
                AnalyticsLogger.logEvent(this, AnalyticsEvent.EXCEPTION_LOGGER_CHECK_INTERNET_CONNECTION);
                DialogHelper.showMessageDialog(this, "No Connection!", "Please check your internet connection.", "OK");
            }
        }


    }


    private void initViews() {
        adView = findViewById(R.id.adView);

        /*share button initialization*/
        ImageView imgPDFShare = findViewById(R.id.imgPDFShare);
        ImageView imgMadhuBanAudioShare = findViewById(R.id.imgMadhubanAudioShare);
        ImageView imgFullMurliAudioShare = findViewById(R.id.imgAudioShare);
        ImageView imgEssenceAudioShare = findViewById(R.id.imgEssenceAudioShare);

        imgPDFShare.setOnClickListener(this);
        imgFullMurliAudioShare.setOnClickListener(this);
        imgMadhuBanAudioShare.setOnClickListener(this);
        imgEssenceAudioShare.setOnClickListener(this);


        /*Download button initialization*/
        RelativeLayout btnPdfDownload = findViewById(R.id.btnPdfContainer);
        RelativeLayout btnFullMurliDownload = findViewById(R.id.btnAudioContainer);
        RelativeLayout btnMadhubanMurliDownload = findViewById(R.id.btnMadhubanAudioContainer);
        RelativeLayout btnEssenceMurliDownload = findViewById(R.id.btnEssenceAudioContainer);

        btnPdfDownload.setOnClickListener(this);
        btnFullMurliDownload.setOnClickListener(this);
        btnMadhubanMurliDownload.setOnClickListener(this);
        btnEssenceMurliDownload.setOnClickListener(this);

        // Hindi shows both extra audio buttons and Telugu only Essence. English, Tamil and Kannada
        // keep the layout's own visibility, and every other language hides both. The PDF and
        // full-audio buttons are never changed here.
        switch (murliType) {
            case HINDI_MURLI:
                btnMadhubanMurliDownload.setVisibility(View.VISIBLE);
                btnEssenceMurliDownload.setVisibility(View.VISIBLE);
                break;
            case ENGLISH_MURLI:
            case TAMIL_MURLI:
            case KANNADA_MURLI:
                break;
            case TELUGU_MURLI:
                btnMadhubanMurliDownload.setVisibility(View.GONE);
                btnEssenceMurliDownload.setVisibility(View.VISIBLE);
                break;
            default:
                btnMadhubanMurliDownload.setVisibility(View.GONE);
                btnEssenceMurliDownload.setVisibility(View.GONE);
                break;
        }
    }

    private void onMurliUrlReceived(Object object) {
        clearProgressDialog();
        // Runs on the UI thread via onSuccess; an empty URL string counts as unavailable and ends
        // the flow without touching any files.
        if (TextUtils.isEmpty(object.toString())) {
            AnalyticsLogger.logEvent(this, AnalyticsEvent.EXCEPTION_LOGGER_MURLI_NOT_AVAILABLE_SERVER);
            DialogHelper.showMessageDialog(MurliFormatTypeMenuActivity.this, "", "Murli URL is not available. Please try again later.", "OK");
        } else {
            AnalyticsLogger.logEvent(this, AnalyticsEvent.EVENT_MURLI_ON_SUCCESS_DOWNLOADING_END);
            // Stored before clearOldMurliFiles, which reads this field when it opens the player.
            murliUrl = object.toString();
            clearOldMurliFiles();
        }
    }

    private void showMurliUnavailable() {
        clearProgressDialog();
        DialogHelper.showMessageDialog(MurliFormatTypeMenuActivity.this, "", "Murli is not available. Please try again later.", "OK");
    }


    private void openAudioPlayer(String murliUrl) {
        Intent intent = new Intent(this, MurliAudioPlayerActivity.class);
        // The parameter shadows the murliUrl field; the file path comes from the field that
        // downloadMurli set.
        intent.putExtra("action_bar_title", murliInfo.getTitle());
        intent.putExtra("murli_file_path", murliFilePath);
        intent.putExtra("audio_murli_url", murliUrl);
        startActivity(intent);
    }


    /**
     * Maps murliDate to the formatted date used in both mp3 and pdf names; TODAY_MURLI and any
     * unlisted value use today.
     */
    public String getDateSuffix() {
        String suffix;
        switch (murliDate) {
            case YDAY_MURLI:
                suffix = DateFormatter.formatYesterday(this);
                break;
            case DBYDAY_MURLI:
                suffix = DateFormatter.formatDayBeforeYesterday(this);
                break;
            case TODAY_MURLI:
            default:
                suffix = DateFormatter.formatToday(this);
                break;
        }
        return suffix;
    }

    private String buildMurliFolderPath() {
        String path = "";
        // PDF_MURLI yields "", so the result is only meaningful for the three MP3 formats;
        // MP3_ESSENCE_MURLI, for example, gives the audio root plus "EssenceMurli/".
        switch (audioType) {
            case PDF_MURLI:
                break;
            case MP3_FULL_MURLI:
                path = baseDir + "FullMurli/";
                break;
            case MP3_ESSENCE_MURLI:
                path = baseDir + "EssenceMurli/";
                break;
            case MP3_MADHUBAN_MURLI:
                path = baseDir + "MadhubanMurli/";
                break;
        }
        return path;
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        ColorDrawable actionBarBackGroundColor = new ColorDrawable(Color.parseColor("#55ACEF"));
        actionBar.setBackgroundDrawable(actionBarBackGroundColor);
        actionBar.setIcon(R.drawable.shiva_small);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(resolveActionBarTitle());

    }

    private void shareFile(String murliFilePath) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        //provide uri path of file which is downloaded
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(murliFilePath)));
        // Lets the receiving app read the content URI, which it could not open without this grant.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //share content via
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    @Override
    public void onError(String errorMsg) {
        // Dialogs are shown through runOnUiThread, so they reach the main thread whatever thread
        // the loader calls back on.
        showFailureOnUiThread();
        AnalyticsLogger.logEvent(this, AnalyticsEvent.EVENT_MURLI_ON_FAILURE_DOWNLOADING_END);
        Log.e("murliFormatType", errorMsg);
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        DialogHelper.showMessageDialog(this, "Warning", "Murli Cannot be Downloaded", "OK");

    }

    @Override
    public void onUnavailable(String reason) {
        // The reason is ignored; the user sees the same message as for an error.
        showFailureOnUiThread();
    }

    @Override
    public void onSuccess(Object object) {
        runOnUiThread(() -> onMurliUrlReceived(object));
    }


    /**
     * Sets audioType, baseDir and murliFilePath to the type's file for this language and day, the
     * path downloadMurli writes, and shares that file when it is on disk.
     */
    private void shareAudio(DownloadType type) {
        audioType = type;
        // Resets baseDir to the audio root first; buildMurliFolderPath appends to baseDir, so a
        // path left by an earlier call would gain a second subfolder.
        baseDir = murliInfo.getAudioDirectory();
        baseDir = buildMurliFolderPath();
        murliFilePath = baseDir + getLanguageName() + "_" + getDateSuffix() + ".mp3";
        File file = new File(murliFilePath);
        if (file.exists()) {
            shareFile(murliFilePath);
        } else {
            Toast.makeText(this, "Please download the murli to Share", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPdfContainer: {
                audioType = DownloadType.PDF_MURLI;
                // If permission is missing, code 102 makes onPermissionResult resume the PDF load
                // later.
                if (PermissionHelper.hasPermissions(this, PermissionConstants.permissions)) {
                    pdfManager.loadMurli();
                } else {
                    permissionHelper.requestPermissions(PermissionConstants.permissions, 102, this);
                }

            }
            break;

            case R.id.btnAudioContainer: {
                // Set before the permission check so that a later onPermissionResult(101) finds
                // the right root and format.
                baseDir = murliInfo.getAudioDirectory();
                audioType = DownloadType.MP3_FULL_MURLI;
                if (PermissionHelper.hasPermissions(this, PermissionConstants.permissions)) {
                    downloadMurli();

                } else {
                    permissionHelper.requestPermissions(PermissionConstants.permissions, 101, this);
                }


            }
            break;

            case R.id.btnMadhubanAudioContainer: {
                baseDir = murliInfo.getAudioDirectory();
                audioType = DownloadType.MP3_MADHUBAN_MURLI;
                if (PermissionHelper.hasPermissions(this, PermissionConstants.permissions)) {
                    downloadMurli();

                } else {
                    permissionHelper.requestPermissions(PermissionConstants.permissions, 101, this);
                }

            }
            break;
            case R.id.btnEssenceAudioContainer: {
                baseDir = murliInfo.getAudioDirectory();
                audioType = DownloadType.MP3_ESSENCE_MURLI;
                if (PermissionHelper.hasPermissions(this, PermissionConstants.permissions)) {
                    downloadMurli();

                } else {
                    permissionHelper.requestPermissions(PermissionConstants.permissions, 101, this);
                }

            }
            break;

            // Looks up the PDF of murliDate's day, named as the download names it, and overwrites
            // baseDir with the PDF directory.
            case R.id.imgPDFShare: {
                baseDir = pdfManager.getMurliDirectory();
                // PDF names carry only the date and no language prefix, unlike the mp3 names.
                String pdfPath = baseDir + getDateSuffix() + ".pdf";
                File pdfFile = null;
                if (pdfPath != null) {
                    pdfFile = new File(pdfPath);
                }

                if (pdfFile != null && pdfFile.exists()) {
                    shareFile(pdfPath);
                } else {
                    Toast.makeText(this, "Please download the murli to Share", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.imgEssenceAudioShare:
                shareAudio(DownloadType.MP3_ESSENCE_MURLI);
                break;
            case R.id.imgMadhubanAudioShare:
                shareAudio(DownloadType.MP3_MADHUBAN_MURLI);
                break;
            case R.id.imgAudioShare:
                shareAudio(DownloadType.MP3_FULL_MURLI);


        }

    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_murali_type_menu);
        permissionHelper = new PermissionHelper<>(this);

        readIntentExtras();
        // Both helpers capture the language and day read just above, so readIntentExtras must come
        // first; setupActionBar and initViews also switch on murliType.
        pdfManager = new MurliPdfLoader(this, murliType, murliDate);
        murliInfo = new MurliAudioPaths(this, murliType, murliDate);

        setupActionBar();
        initViews();
        // If the banner fails to load, the user and analytics are told and onCreate still
        // finishes.
        try {
            AdHelper.loadBanner(adView);
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();
            Bundle bundle = new Bundle();
            bundle.putString("ERROR_AT", "MurliFormatTypeMenuActivity -> onCreate -> catch{}");
            bundle.putString("ERROR_MESSAGE", e.getMessage());
            AnalyticsLogger.logEventWithParams(this, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, bundle);

            Log.e(MurliFormatTypeMenuActivity.class.getSimpleName(), "Exception:" + e.getMessage());
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // The action bar's up arrow behaves like the back key.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFailureOnUiThread() {
        // Shared by onError and onUnavailable; showMurliUnavailable also hides the progress dialog
        // that downloadMurli showed.
        runOnUiThread(() -> showMurliUnavailable());

    }

    @Override
    public void onPermissionResult(int requestCode) {
        // Re-runs the action whose permission request used this code, and ignores any other code.
        // Code 101 relies on audioType and baseDir still holding what the audio button set.
        switch (requestCode) {
            case 101:
                downloadMurli();
                break;
            case 102:
                if (pdfManager != null) {
                    pdfManager.loadMurli();
                }
                break;

        }
    }
}
