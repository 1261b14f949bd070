/*
 * Serves as a menu screen: it shows today's blessing in English or Hindi, plays a scale-in
 * animation on the Shiv image, and routes eight buttons to their sections. Blessing text is
 * fetched per language through BlessingFetchTask, whose callbacks cache it in englishBlessingText
 * or hindiBlessingText and display it again. A button tap stores the view id in selectedButtonId.
 * The daily murli button opens its screen at once; the others show an interstitial, and its
 * onInterstitialClosed callback calls openSelectedSection to navigate. A native ad loaded in
 * onCreate is reused by the back-button dialog, and a notification permission request made at
 * start leads to the settings screen when denied.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.common.PermissionConstants;
import dialogs.NativeAdDialog;
import enums.NotificationType;
import app.helper.DateFormatter;
import app.helper.NotificationIntentHelper;
import app.startup.UpdateChecker;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.views.FloatingActionMenu;
import com.obnenix.chitchatwithmaharathis.views.FloatingMenuDialog;

import download.BlessingFetchTask;

import helpers.AdHelper;
import utils.DialogHelper;
import utils.NetworkUtils;
import utils.PermissionHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.nativead.NativeAd;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class MainMenuActivity extends AppCompatActivity implements
        BlessingFetchTask.BlessingListener,
        AdHelper.AdListener, PermissionHelper.PermissionCallback
{
    /**
     * These three views are injected by ButterKnife.bind in onCreate and stay null until then;
     * adView is also looked up by hand right after binding.
     */
    @BindView(R.id.todayBlessing)
    TextView todayBlessing;

    @BindView(R.id.adView)
    AdView adView;

    @BindView(R.id.toggleBlessing)
    ToggleSwitch varadhanSwitch;

    ImageView shivImage;
    Animation shivAnimation;
    Handler handler = new Handler();
    Animation alphaAnimation = new AlphaAnimation(0, 1);
    /**
     * These static scale bounds for the Shiv animation are shared by every instance. loadShivScale
     * overwrites maxShivScale from R.integer.imgShivSize in each onCreate, before any animation is
     * scheduled.
     */
    static float minShivScale = 0.1f;
    static float maxShivScale = 1.0f;

    /**
     * Carries the tapped button's id across the interstitial ad, because openSelectedSection can
     * run later from onInterstitialClosed and reads it then.
     */
    int selectedButtonId = 0;
    private AdHelper adHelper;
    private PermissionHelper permissionHelper;
    FloatingActionMenu actionMenu;

    /**
     * The date is formatted while the activity object is constructed, so these URLs stay fixed for
     * the activity's lifetime.
     */
    private final String blessingBaseUrl = "https://blessings-db.example/murli-urls/"
            + DateFormatter.formatToday(this) + "/";
    /**
     * These two URLs are also the keys that onSuccess matches on. They must be the exact
     * strings passed to fetchBlessing.
     */
    private final String englishBlessingUrl = blessingBaseUrl + "varadhan-english-text";
    private final String hindiBlessingUrl = blessingBaseUrl + "varadhan-hindi-text";
    /**
     * Null means not fetched yet. The show methods fetch when the field is null and display when
     * it is set; onSuccess fills the field and then calls the show method again, so that second
     * call displays.
     */
    private String englishBlessingText = null;
    private String hindiBlessingText = null;

    private void scheduleShivAnimation(){
        // Posted to the main-thread Handler to run 100 ms later. setupViews, onResume and image
        // taps all post it, and each run restarts the scale from minShivScale.
        handler.postDelayed(this::startShivAnimation, 100);

    }

    private void checkForUpdate() {
        UpdateChecker.checkForUpdate(this, false, null, "release", 94);
    }

    // Position 1 shows the Hindi blessing, any other position the English one.
    private void onVaradhanToggled(int visiblePosition){
        if (visiblePosition == 1) {
            showHindiBlessing();
        } else {
            showEnglishBlessing();
        }
    }

    private void showEnglishBlessing() {
        if (englishBlessingText != null) {
            todayBlessing.setText(englishBlessingText);
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Playball.ttf");
            todayBlessing.setTypeface(face);
        } else {
            fetchBlessing(englishBlessingUrl);
        }
    }

    private void fetchBlessing(String url) {
        // The reply returns through onSuccess, onNoData or onError, tagged with this url. Offline,
        // the placeholder is shown and nothing is cached, so the next toggle tries again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new BlessingFetchTask(this, url, this);
        } else {
            todayBlessing.setText(
                    "*** OM SHANTI ***"
            );
        }
    }

    private void showHindiBlessing() {
        if (hindiBlessingText != null) {
            todayBlessing.setText(hindiBlessingText);
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Playball.ttf");
            todayBlessing.setTypeface(face);
        } else {
            fetchBlessing(hindiBlessingUrl);
        }
    }

    private void loadShivScale() {
        TypedValue outValue = new TypedValue();
        // With resolveRefs set to true, references are followed to the final value, which is read
        // as a float even though it sits in an integer resource.
        getResources().getValue(R.integer.imgShivSize, outValue, true);
        maxShivScale = outValue.getFloat();
    }

    /**
     * Empty initialization callback handed to MobileAds.initialize; the ad load in loadNativeAd
     * does not wait for it.
     */
    private static void onAdsInitialized(InitializationStatus initializationStatus) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        // The helper exists before the notification request, so the result for code 103 comes back
        // to onPermissionResult or onPermissionDenied.
        permissionHelper = new PermissionHelper<>(this);
        permissionHelper.requestPermissions(PermissionConstants.notificationPermissions, 103, this);
        ButterKnife.bind(this);
        // Only the banner setup is guarded. On failure it shows a toast, logs the message to
        // analytics and Logcat, and onCreate continues.
        try{
            adView = findViewById(R.id.adView);
            AdHelper.loadBanner(adView);
        } catch (Exception e) {
            Toast.makeText(this,
                    "Something went wrong. Please send an email to the developer from main menu solve the issue.",
                    Toast.LENGTH_LONG).show();
            Bundle params = new Bundle();
            params.putString("ERROR_AT", "MainMenuActivity -> onCreate -> catch{}");
            params.putString("ERROR_MESSAGE",e.getMessage());
            AnalyticsLogger.logEventWithParams(this, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, params);

            Log.e(MainMenuActivity.class.getSimpleName(),"Exception:"+e.getMessage());
        }
        hideActionBar();
        checkForUpdate();
        // Must come before setupViews, whose scheduled animation reads maxShivScale.
        loadShivScale();
        setupViews();
        // Created with this activity as its listener, so closing an interstitial calls
        // onInterstitialClosed.
        adHelper = AdHelper.create(this, this, R.string.ad_interstitial_id);
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_righ);

        loadNativeAd();

        Bundle extras = getIntent().getExtras();
        // When launched from a notification whose notification_type equals DAILY_MURLI's value,
        // the daily murli menu opens on top of this screen, so back returns here.
        if(NotificationIntentHelper.hasNotificationExtra(this) && extras!=null){
            String value = extras.getString("notification_type");
            if(!TextUtils.isEmpty(value) && value.contentEquals(NotificationType.DAILY_MURLI.getValue())){
                startActivity(new Intent(this, DailyAndOldMurliMenuActivity.class));
            }
        }
    }

    /**
     * Null until the native ad loads; showExitDialog passes it on as it is.
     */
    NativeAd nativeAd;

    private void loadNativeAd() {
        MobileAds.initialize(this, MainMenuActivity::onAdsInitialized);
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ad_native_advanced_id));
        // These listener overrides only call super. The loaded ad reaches the activity through
        // forNativeAd and is kept in nativeAd for the back dialog.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        });
        builder.forNativeAd(nativeAd -> MainMenuActivity.this.setNativeAd(nativeAd));
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    private void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    private void setupViews() {
        shivImage = (ImageView) findViewById(R.id.imgViewShiva);
        shivAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setDuration(500);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(alphaAnimation);
        scheduleShivAnimation();
        shivImage.setOnClickListener(this::onShivClicked);

        setupActionMenu();
        // Shows the blessing for the toggle's current position before the listener is attached,
        // because attaching the listener alone displays nothing.
        onVaradhanToggled(varadhanSwitch.getCheckedTogglePosition());
        varadhanSwitch.setOnToggleSwitchChangeListener(this::onToggleChanged);
    }

    private void onToggleChanged(int position, boolean isChecked) {
        // Events with isChecked false are ignored, so only a position being checked changes the
        // blessing shown.
        if (isChecked)
            onVaradhanToggled(position);
    }

    private void setupActionMenu(){
        actionMenu = findViewById(R.id.floatingActionMenu);
        actionMenu.setAnimated(true);
        actionMenu.setClosedOnTouchOutside(true);
        actionMenu.getMenuButton().setOnClickListener(menuButtonClickListener);
    }
    FloatingMenuDialog menuDialog;
    /**
     * A new FloatingMenuDialog is built on every tap; the latest one is kept in menuDialog so
     * onPause can dismiss it.
     */
    View.OnClickListener menuButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            menuDialog = new FloatingMenuDialog(MainMenuActivity.this);
            menuDialog.setMenuPadding(0, 0, 0, 0);
            menuDialog.setOwnerActivity(MainMenuActivity.this);
            menuDialog.setCancelable(true);
            menuDialog.setCanceledOnTouchOutside(true);
            menuDialog.show();
        }
    };

    private void startShivAnimation(){
        shivImage.setVisibility(View.VISIBLE);
        // Both axes animate together from minShivScale to maxShivScale over 2000 ms, for example
        // 0.1 to 1.0 with the default bounds, using property names that are looked up on the view.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(shivImage, "scaleX", minShivScale, maxShivScale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(shivImage, "scaleY", minShivScale, maxShivScale);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(2000).start();
    }

    private void onShivClicked(View view) {
        scheduleShivAnimation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(menuDialog!=null && menuDialog.isShowing())
            menuDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scheduleShivAnimation();
    }

    @OnClick({R.id.btnDailyMurli, R.id.btnCourseBooks, R.id.btnEnglishSection, R.id.btnHindiSection, R.id.btnMurliNoteBook, R.id.btnMusic, R.id.btnAvyakthMurli, R.id.btnMilanDates })
    public void onButtonClick(View v) {

        // Stored before branching because openSelectedSection reads this field, both directly
        // below and later after the interstitial closes.
        selectedButtonId = v.getId();

        switch (v.getId()) {
            case R.id.btnDailyMurli:
                openSelectedSection();
                break;
            case R.id.btnCourseBooks:
            case R.id.btnEnglishSection:
            case R.id.btnHindiSection:
            case R.id.btnMurliNoteBook:
            case R.id.btnMusic:
            case R.id.btnAvyakthMurli:
            case R.id.btnMilanDates:
                // Navigation for these buttons is deferred to onInterstitialClosed, which runs
                // once the ad closes.
                adHelper.showInterstitial();
                break;
        }
    }

    private void openSelectedSection(){
        // Starts loading the next interstitial so one can be ready for the following tap.
        adHelper.loadInterstitial(R.string.ad_interstitial_id);

        Intent intent = null;
        switch (selectedButtonId){
            case R.id.btnAvyakthMurli:
                AnalyticsLogger.logEvent(this, AnalyticsEvent.NAV_MAIN_MENU_TO_CHIT_CHAT);
                intent = new Intent(MainMenuActivity.this, AvyakthMurliYearsMenuActivity.class);
                break;
            case R.id.btnCourseBooks:
                AnalyticsLogger.logEvent(this, AnalyticsEvent.NAV_MAIN_MENU_TO_COURSE_MENU);
                intent = new Intent(MainMenuActivity.this, CourseSubMenuActivity.class);
                break;
            case R.id.btnDailyMurli:
                AnalyticsLogger.logEvent(this, AnalyticsEvent.NAV_MAIN_MENU_TO_MURALIS_MENU);
                intent = new Intent(MainMenuActivity.this, DailyAndOldMurliMenuActivity.class);
                break;
            case R.id.btnEnglishSection:
                AnalyticsLogger.logEvent(this, AnalyticsEvent.NAV_MAIN_MENU_TO_ENGLISH_SECTION_MENU);
                intent = new Intent(MainMenuActivity.this, EnglishSectionMenuActivity.class);
                break;
            case R.id.btnHindiSection:
                AnalyticsLogger.logEvent(this, AnalyticsEvent.NAV_MAIN_MENU_TO_HINDI_SECTION_MENU);
                intent = new Intent(MainMenuActivity.this, HindiSectionMenuActivity.class);
                break;
            case R.id.btnMilanDates:
                AnalyticsLogger.logEvent(this, AnalyticsEvent.NAV_MAIN_MENU_TO_MILAN_DATES_MENU);
                intent = new Intent(MainMenuActivity.this, BabaMilanDatesActivity.class);
                break;
            case R.id.btnMurliNoteBook:
                AnalyticsLogger.logEvent(this, AnalyticsEvent.NAV_MAIN_MENU_TO_MURALI_NOTE_BOOK_DATES_LIST);
                intent = new Intent(MainMenuActivity.this, MurliNoteBookDatesListActivity.class);
                break;
            case R.id.btnMusic:
                AnalyticsLogger.logEvent(this, AnalyticsEvent.NAV_MAIN_MENU_TO_MUSIC);
                intent = new Intent(MainMenuActivity.this, MusicActivity.class);
                break;

        }
        // An id with no matching case leaves intent null, and nothing opens.
        if(intent!=null) {
            startActivity(intent);
        }
    }

    private void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void onSuccess(String url, String text) {
        // Matching uses equals on the exact strings passed to fetchBlessing; a url that matches
        // neither is ignored.
        if (url.equals(hindiBlessingUrl)) {
            hindiBlessingText = text;
            showHindiBlessing();
        } else if (url.equals(englishBlessingUrl)) {
            englishBlessingText = text;
            showEnglishBlessing();
        }
    }

    @Override
    public void onNoData(String url, String message) {
        // Nothing is cached here, so switching the toggle later retries the fetch.
        todayBlessing.setText(
                "*** OM SHANTI ***"
        );
    }

    @Override
    public void onError(String url, String message) {
        todayBlessing.setText(
                "*** OM SHANTI ***"
        );
    }


    /**
     * For InterstitialAd callbacks
     */
    @Override
    public void onInterstitialClosed() {
        // Navigation for the non-daily buttons happens here, using the selectedButtonId stored at
        // the tap.
        openSelectedSection();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity directly; it only opens the
        // NativeAdDialog.
        showExitDialog();
    }

    private void showExitDialog(){
        Dialog dialog = new NativeAdDialog(this, nativeAd);
        dialog.show();
        // The layout is set after show so that the dialog window spans the screen width and wraps
        // its content height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onPermissionResult(int requestCode) {

    }

    @Override
    public void onPermissionDenied(int requestCode) {
        if(requestCode == 103){
            // After a denial, a false rationale result means the system will not prompt again. The
            // dialog then sends the user to this app's details page in Settings. Only the first
            // entry of notificationPermissions is checked.
            if(!ActivityCompat.shouldShowRequestPermissionRationale(this, PermissionConstants.notificationPermissions[0])){
                DialogHelper.showConfirmDialog(this, "Warning",
                        "Without Notification permission app is unable to share live events. Please enable the notifications in settings.",
                        "Settings",
                        "Close",
                        null, new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", MainMenuActivity.this.getPackageName(), null);
                        intent.setData(uri);
                        MainMenuActivity.this.startActivity(intent);
                    }
                });
            }
        }
    }
}
