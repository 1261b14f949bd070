/*
 * Hosts the question-and-answer screens in one container, swapping list, grid, detail pager and
 * about fragments and keeping the action bar and menu in step with currentScreen. onCreate posts
 * the first list transaction. navigateTo then records the previous and current screen, reuses list
 * or grid fragments found by tag, and builds a fresh pager or about fragment each time. Fragment
 * and dialog listeners call back into openQaDetail, the author-filter methods and
 * onToolbarTitleChanged. Detail, about and back navigation then call setupActionBar, whose menu
 * invalidation lets onPrepareOptionsMenu redraw title, icon and menu items.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obnenix.chitchatwithmaharathis.R;

import app.model.QaItem;

import app.helper.BlessingPrefs;

import com.google.android.gms.ads.AdView;

import helpers.AdHelper;
import helpers.ShareHelper;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import app.common.AppConstants;

import app.enums.Author;

import app.fragments.AboutFragment;
import app.fragments.BaseQaFragment;
import app.fragments.GridQaFragment;
import app.fragments.ListQaFragment;
import app.fragments.PagerQaFragment;

import dialogs.SwitchViewDialog;

import app.listener.QaCallback;
import app.listener.QaListener;

public class QAMainActivity extends AppCompatActivity implements QaListener, SwitchViewDialog.SwitchViewListener, QaCallback {

    /**
     * Tags under which list and grid fragments are committed and later found again by navigateTo.
     */
    private static String listTag = "qa_list";
    private static String gridTag = "qa_grid";
    FragmentManager fragmentManager;
    Fragment currentFragment;
    /**
     * Last author applied to list or grid; starts at all authors and is reset to all by both
     * "author all" callbacks.
     */
    Author authorFilter = Author.AUTHOR_ALL;
    QaScreen currentScreen = QaScreen.FRAGMENT_QA_LIST;
    /**
     * Screen that back navigation returns to from detail or about; navigateTo updates it only on a
     * real screen change.
     */
    QaScreen previousScreen = currentScreen;
    /**
     * Set by openQaDetail; navigateTo, shareApp and onPrepareOptionsMenu read it on the detail
     * screen, so it must be non-null there.
     */
    QaItem selectedQa;
    int selectedIndex;

    ActionBar actionBar;

    private AdView adView;

    public enum QaScreen {
        FRAGMENT_QA_LIST,
        FRAGMENT_QA_DETAIL,
        FRAGMENT_QA_ABOUT,
        FRAGMENT_QA_GRID
    }

    /**
     * The dialog gets a transparent background, no title and top gravity, and a touch outside does
     * not close it. Choices come back through SwitchViewListener to this activity.
     */
    private void showSwitchViewDialog() {
        SwitchViewDialog switchViewDialog = new SwitchViewDialog(this);
        switchViewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        switchViewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        switchViewDialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams wmlp = switchViewDialog.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP;

        switchViewDialog.setListener(this);
        switchViewDialog.show();
    }

    private void showQaListFragment() {
        // fragmentManager is assigned only here, so navigateTo can run only after this posted call
        // has executed.
        AnalyticsLogger.logEvent(this, AnalyticsEvent.NAV_CHIT_CHAT_TO_QA_LIST);
        fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        currentFragment = new ListQaFragment();
        ListQaFragment listQaFragment = (ListQaFragment) currentFragment;
        listQaFragment.setListener(this);
        // replace, so that fragments restored into the container after a recreation go.
        fragmentTransaction.replace(R.id.main_body_fragment, currentFragment, listTag);
        fragmentTransaction.commit();
        // Sets currentScreen directly, leaving previousScreen as it was.
        setCurrentScreen(QaScreen.FRAGMENT_QA_LIST);
    }

    /**
     * List and grid share the app link, detail the question too. On about, link stays null and nothing
     * is shared. On detail, selectedQa must be set. Example: on the list screen for package "a.b"
     * the text ends in "details?id=a.b".
     */
    private void shareApp() {
        String link = null;
        switch (currentScreen) {
            case FRAGMENT_QA_LIST:
            case FRAGMENT_QA_GRID:
                link = "https://play.google.com/store/apps/details?id=" + getPackageName();
                break;
            case FRAGMENT_QA_DETAIL:
                link = "\nQue: " + selectedQa.question + "\n\nAns: "
                        + selectedQa.answer
                        + "\n\nhttps://play.google.com/store/apps/details?id="
                        + getPackageName();
                break;
        }

        if (link != null) {
            ShareHelper.shareText(this, link, "Share via", R.string.app_name);
        }
    }

    /**
     * Returns at once when the requested screen is already shown, so repeat taps add no
     * transaction.
     */
    private void navigateTo(QaScreen nextScreen) {
        if (currentScreen == nextScreen)
            return;

        previousScreen = currentScreen;
        String tag = null;

        androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
        switch (nextScreen) {
            case FRAGMENT_QA_LIST:
                // A list fragment still held by the manager under its tag is reused; only a newly
                // built one needs the listener set.
                currentFragment = fragmentManager.findFragmentByTag(listTag);
                if (currentFragment == null) {
                    currentFragment = new ListQaFragment();
                    ListQaFragment listQaFragment = (ListQaFragment) currentFragment;
                    listQaFragment.setListener(this);
                }
                tag = listTag;
                break;
            case FRAGMENT_QA_GRID:
                currentFragment = fragmentManager.findFragmentByTag(gridTag);
                if (currentFragment == null) {
                    currentFragment = new GridQaFragment();
                    GridQaFragment gridQaFragment = (GridQaFragment) currentFragment;
                    gridQaFragment.setListener(this);
                }
                tag = gridTag;
                break;
            case FRAGMENT_QA_DETAIL:
                // Detail always gets a new pager carrying the selected item, the callback and
                // arguments with its question number, author name and list position.
                currentFragment = new PagerQaFragment();
                PagerQaFragment pagerQaFragment = (PagerQaFragment) currentFragment;
                pagerQaFragment.setSelectedItem(selectedQa);
                pagerQaFragment.setCallback(this);
                Bundle args = new Bundle();
                args.putInt(AppConstants.questionNumberKey, selectedQa.questionNumber);
                args.putString(AppConstants.authorKey, selectedQa.authorName);
                args.putInt(AppConstants.listItemPositionKey, selectedIndex);
                currentFragment.setArguments(args);
                break;
            case FRAGMENT_QA_ABOUT:
                // About gets a new fragment each time and no listener.
                currentFragment = new AboutFragment();
                break;
            default:
                break;
        }

        // List and grid are committed under their tags. Detail and about are not tagged, and addToBackStack
        // receives the tag of the screen being left.
        if (tag != null) {
            ft.replace(R.id.main_body_fragment, currentFragment, tag);
        } else {
            ft.replace(R.id.main_body_fragment, currentFragment);
            ft.addToBackStack(currentScreen == QaScreen.FRAGMENT_QA_LIST ? listTag : gridTag);
        }
        ft.commit();
        setCurrentScreen(nextScreen);
        // Runs after the commit: when BlessingPrefs reports first-time use, the help activity is
        // opened over the detail screen.
        if (nextScreen == QaScreen.FRAGMENT_QA_DETAIL) {
            if (BlessingPrefs.isFirstTimeUse(this))
                startActivity(new Intent(this, QADetailFirstTimeHelpActivity.class));
        }
    }

    /**
     * Names are compared ignoring case against three fixed author names; any other name keeps the
     * current icon. Needs actionBar already fetched, and a null name throws.
     */
    private void updateToolbarIcon(String authorName) {
        if (authorName.equalsIgnoreCase(AppConstants.jankiDadiName)) {
            actionBar.setIcon(R.drawable.dadijanki);
        } else if (authorName.equalsIgnoreCase(AppConstants.guljarDadiName)) {
            actionBar.setIcon(R.drawable.gulzarji);
        } else if (authorName.equalsIgnoreCase(AppConstants.nirwairBhaiName)) {
            actionBar.setIcon(R.drawable.nirwairji);
        }
    }

    /**
     * The background colour is applied only when the bar is first fetched. supportInvalidateOptionsMenu() runs on every
     * call, after each screen change.
     */
    private void setupActionBar() {
        if (actionBar == null) {
            actionBar = getSupportActionBar();
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#55ACEF"));
            actionBar.setBackgroundDrawable(colorDrawable);
        }
        supportInvalidateOptionsMenu();
    }

    /**
     * Ignored until a fragment exists and on detail or about, where the filter is left unchanged.
     * On list or grid, the current fragment is cast to BaseQaFragment and refreshed before the
     * filter is stored.
     */
    @Override
    public void applyAuthorFilter(Author author) {
        if (currentFragment == null)
            return;

        if (currentScreen == QaScreen.FRAGMENT_QA_LIST || currentScreen == QaScreen.FRAGMENT_QA_GRID) {
            BaseQaFragment qaFragment = (BaseQaFragment) currentFragment;
            qaFragment.refreshQuestions(author);
            this.authorFilter = author;
        }
    }

    public Author getAuthorFilter() {
        return authorFilter;
    }

    /**
     * Resets the filter to all authors. On grid, the grid is refreshed in place; elsewhere it only
     * switches to grid, with no refreshQuestions call here.
     */
    @Override
    public void onGridAuthorAll() {
        authorFilter = Author.AUTHOR_ALL;
        if (currentScreen == QaScreen.FRAGMENT_QA_GRID) {
            applyAuthorFilter(authorFilter);
        } else {
            navigateTo(QaScreen.FRAGMENT_QA_GRID);
        }
    }

    /**
     * Changes only currentScreen; previousScreen stays under navigateTo's control.
     */
    public void setCurrentScreen(QaScreen currentScreen) {
        this.currentScreen = currentScreen;
    }

    /**
     * Same as onGridAuthorAll but for the list: refresh in place when already on list, otherwise
     * switch to it.
     */
    @Override
    public void onListAuthorAll() {
        authorFilter = Author.AUTHOR_ALL;
        if (currentScreen == QaScreen.FRAGMENT_QA_LIST) {
            applyAuthorFilter(authorFilter);
        } else {
            navigateTo(QaScreen.FRAGMENT_QA_LIST);
        }
    }

    /**
     * Item and index are stored before navigateTo, which reads them for the pager arguments.
     * setupActionBar runs after, so the rebuilt menu sees the detail screen and the author title.
     */
    @Override
    public void openQaDetail(QaItem selectedQa, int selectedIndex) {
        this.selectedQa = selectedQa;
        this.selectedIndex = selectedIndex;
        navigateTo(QaScreen.FRAGMENT_QA_DETAIL);
        setupActionBar();
    }

    /**
     * List and grid close the activity. Detail and about return to previousScreen through
     * navigateTo, not by popping the fragment back stack. Example: list, then detail, then back:
     * previousScreen is list, and the tagged list fragment is reused.
     */
    @Override
    public void onBackPressed() {
        switch (currentScreen) {
            case FRAGMENT_QA_LIST:
            case FRAGMENT_QA_GRID:
                finish();
                break;
            case FRAGMENT_QA_DETAIL:
            case FRAGMENT_QA_ABOUT:
                navigateTo(previousScreen);
                setupActionBar();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_layout);
        // An ad failure is caught and reported by toast, analytics event and log, so the screen is
        // still built.
        try {
            adView = (AdView) findViewById(R.id.adView);
            AdHelper.loadBanner(adView);
        } catch (Exception ex) {
            Toast.makeText(this, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();
            Bundle param = new Bundle();
            param.putString("ERROR_AT", "QAMainActivity -> onCreate -> catch{}");
            param.putString("ERROR_MESSAGE", ex.getMessage());
            AnalyticsLogger.logEventWithParams(this, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, param);
            Log.e(QAMainActivity.class.getSimpleName(), "Exception:" + ex.getMessage());
        }
        setupActionBar();
        // The first list transaction is posted to the main thread's queue and so runs after
        // onCreate returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                showQaListFragment();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_switch_view:
                AnalyticsLogger.logEvent(this, AnalyticsEvent.ACTION_CHIT_CHAT_TO_SWITCH_VIEW);
                showSwitchViewDialog();
                break;
            case R.id.action_share:
                AnalyticsLogger.logEvent(this, AnalyticsEvent.ACTION_CHIT_CHAT_TO_SHARE_LINK);
                shareApp();
                break;
            case R.id.action_about:
                AnalyticsLogger.logEvent(this, AnalyticsEvent.ACTION_CHIT_CHAT_TO_ABOUT);
                navigateTo(QaScreen.FRAGMENT_QA_ABOUT);
                setupActionBar();
                break;
            // The up arrow takes the same path as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean retVal = false;
        switch (currentScreen) {
            case FRAGMENT_QA_LIST:
            case FRAGMENT_QA_GRID:
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(getString(R.string.action_bar_app_name));
                actionBar.setIcon(R.drawable.shiva_small);
                menu.getItem(1).setVisible(true);
                retVal = true;
                break;
            case FRAGMENT_QA_DETAIL:
                actionBar.setDisplayHomeAsUpEnabled(true);
                // selectedQa must be set here; its author name becomes the title and picks the
                // icon.
                actionBar.setTitle(selectedQa.authorName);
                updateToolbarIcon(selectedQa.authorName);
                menu.getItem(1).setVisible(false);
                menu.getItem(2).setVisible(false);
                retVal = true;
                break;
            // About hides the first three menu items.
            case FRAGMENT_QA_ABOUT:
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle("About");
                actionBar.setIcon(R.drawable.shiva_small);
                menu.getItem(0).setVisible(false);
                menu.getItem(1).setVisible(false);
                menu.getItem(2).setVisible(false);
                retVal = true;
                break;
        }
        return retVal;
    }

    /**
     * Title changes from the pager set the title and swap the author icon. Titles that are not an
     * author name leave the icon unchanged.
     */
    @Override
    public void onToolbarTitleChanged(String newTitle) {
        actionBar.setTitle(newTitle);
        updateToolbarIcon(newTitle);
    }

}
