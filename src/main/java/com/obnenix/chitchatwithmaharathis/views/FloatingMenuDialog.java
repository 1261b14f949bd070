/*
 * Shows a transparent, full-screen dialog that holds a floating action menu with its main button
 * hidden, opening the menu 50 ms after construction. The constructor sets the content view, then
 * initMenu() finds the menu and hooks up menuToggleListener, then setClickListeners() gives each
 * item the shared menuClickListener. A handled item click logs an analytics event, runs the action
 * through the owner activity and closes the menu without animation. Once the menu reports that it
 * is closed, the toggle listener dismisses the dialog, so closing the menu and closing the dialog
 * go together.
 */
package com.obnenix.chitchatwithmaharathis.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.activities.AboutActivity;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import utils.DialogHelper;
import helpers.FeedbackHelper;
import helpers.RatingHelper;
import helpers.ShareHelper;

public class FloatingMenuDialog extends Dialog {

    FloatingActionMenu floatingMenu;
    int paddingLeft = 0;
    int paddingRight = 0;
    int paddingBottom = 0;
    int paddingTop = 0;
    Handler delayHandler;

    public FloatingMenuDialog(Context context) {
        // With the plain full-screen theme, the transparent background and the MATCH_PARENT
        // layout, only the menu is visible over the whole screen. requestWindowFeature must come
        // before setContentView, or the window throws.
        super(context, android.R.style.Theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.floating_action_menu_dialog_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initMenu();
        setClickListeners();
    }

    private void setClickListeners() {

        findViewById(R.id.floatingActionMenuShare).setOnClickListener(menuClickListener);
        findViewById(R.id.floatingActionMenuRateApp).setOnClickListener(menuClickListener);
        findViewById(R.id.floatingActionMenuFeedback).setOnClickListener(menuClickListener);
        findViewById(R.id.floatingActionMenuAbout).setOnClickListener(menuClickListener);
        findViewById(R.id.floatingActionMenuClose).setOnClickListener(menuClickListener);
    }

    private void initMenu() {
        floatingMenu = findViewById(R.id.floatingActionMenuLayoutInternal);
        floatingMenu.setOnMenuToggleListener(menuToggleListener);
        floatingMenu.setAnimated(true);
        floatingMenu.setClosedOnTouchOutside(true);
        // INVISIBLE rather than GONE keeps the button's layout space, so the items stay where they
        // would sit above a visible button.
        floatingMenu.getMenuButton().setVisibility(View.INVISIBLE);

        // open the menu shortly after the dialog is shown
        delayHandler = new Handler();
        // The Handler is bound to the looper of the constructing thread, so the dialog must be
        // built on a thread that has one, normally the main thread.
        delayHandler.postDelayed(new Runnable() {
            public void run() {
                floatingMenu.open(true);
            }
        }, 50);
    }

    /**
     * Adds the offsets to the menu's current padding instead of replacing it. With a left padding
     * of 16, a call with left 8 gives 24, and a second identical call gives 32. The fields keep
     * only the last arguments.
     */
    public void setMenuPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingBottom = bottom;
        this.paddingRight = right;
        floatingMenu.setPadding(floatingMenu.getPaddingLeft() + left, floatingMenu.getPaddingTop() + top,
                floatingMenu.getPaddingRight() + right, floatingMenu.getPaddingBottom() + bottom);
    }

    FloatingActionMenu.OnMenuToggleListener menuToggleListener = new FloatingActionMenu.OnMenuToggleListener() {
        @Override
        public void onMenuToggle(boolean opened) {
            // Only a close dismisses the dialog, so the delayed open() does not.
            if (!opened)
                FloatingMenuDialog.this.dismiss();
        }
    };

    View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every action uses getOwnerActivity(), so an owner activity must be set before items
            // are tapped.
            switch (view.getId()) {
                case R.id.floatingActionMenuShare:
                    AnalyticsLogger.logEvent(getOwnerActivity(), AnalyticsEvent.ACTION_MAIN_MENU_FAB_CLICK_SHARE_APP);
                    // The shared text ends with a store listing address built from the owner
                    // activity's package name.
                    ShareHelper.shareText(FloatingMenuDialog.this.getContext(), "Excellent Android App - . " +
                            "Try it - https://play.google.com/store/apps/details?id=" + getOwnerActivity().getPackageName(),
                            "Share via", R.string.app_name);
                    break;
                case R.id.floatingActionMenuRateApp:
                    AnalyticsLogger.logEvent(getOwnerActivity(), AnalyticsEvent.ACTION_MAIN_MENU_FAB_CLICK_RATE_APP);
                    RatingHelper.rateApp(getOwnerActivity());
                    break;
                case R.id.floatingActionMenuFeedback:
                    AnalyticsLogger.logEvent(getOwnerActivity(), AnalyticsEvent.ACTION_MAIN_MENU_FAB_CLICK_FEED_BACK);
                    // Feedback is sent only when the user confirms.
                    DialogHelper.showConfirmDialog(getOwnerActivity(), "Share Feedback", "Please choose any one of the mail only to give feedback", "OK", "", "", new DialogHelper.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            FeedbackHelper.sendFeedback(getOwnerActivity(), R.string.app_name, "9.4");
                        }
                    });
                    break;
                case R.id.floatingActionMenuAbout:
                    AnalyticsLogger.logEvent(getOwnerActivity(), AnalyticsEvent.NAV_MAIN_MENU_FAB_TO_ABOUT);
                    Intent intent = new Intent(getOwnerActivity(), AboutActivity.class);
                    getOwnerActivity().startActivity(intent);
                    floatingMenu.close(false);
                    break;
                case R.id.floatingActionMenuClose:
                    // Close needs no action of its own; it falls through to the shared close
                    // below.
                    break;
                default:
                    // Views with other ids return without closing the menu.
                    return;
            }
            floatingMenu.close(false);
        }
    };

    @Override
    public void onBackPressed() {
        // While isOpened() is true, back is passed to the menu; otherwise the default back handling
        // cancels the dialog.
        if (floatingMenu.isOpened()) {
            // An animated close; the toggle listener then dismisses the dialog.
            floatingMenu.close(true);
        } else {
            super.onBackPressed();
        }
    }
}
