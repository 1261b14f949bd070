package com.obnenix.chitchatwithmaharathis.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.obnenix.chitchatwithmaharathis.R;

import m1.b_2;
import m1.c_2;

/**
 * Binds the main menu's views and click handlers to MainMenuActivity; unbind undoes the field
 * assignments made on the activity.
 */
public class MainMenuActivity_ViewBinding implements Unbinder {
  private MainMenuActivity target;
  private View dailyMurliButton;
  private View avyakthMurliButton;
  private View hindiSectionButton;
  private View englishSectionButton;
  private View murliNoteBookButton;
  private View courseBooksButton;
  private View milanDatesButton;
  private View musicButton;

  public MainMenuActivity_ViewBinding(MainMenuActivity target, View source) {
    this.target = target;

    // These three fields are assigned on the activity itself, so unbind must null exactly these
    // three.
    target.todayBlessing = c_2.c(source, R.id.todayBlessing, "field 'todayBlessing'", TextView.class);
    target.varadhanSwitch = c_2.c(source, R.id.varadhanSwitch, "field 'varadhanSwitch'", ToggleSwitch.class);
    target.adView = c_2.c(source, R.id.adView, "field 'adView'", AdView.class);
    // All eight buttons forward to the same onButtonClick with the clicked view, so the activity
    // tells them apart by the view's id.
    dailyMurliButton = c_2.b(source, R.id.btnDailyMurli, "method 'onButtonClick'");
    dailyMurliButton.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onButtonClick(p0);
      }
    });
    avyakthMurliButton = c_2.b(source, R.id.btnAvyakthMurli, "method 'onButtonClick'");
    avyakthMurliButton.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onButtonClick(p0);
      }
    });
    hindiSectionButton = c_2.b(source, R.id.btnHindiSection, "method 'onButtonClick'");
    hindiSectionButton.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onButtonClick(p0);
      }
    });
    englishSectionButton = c_2.b(source, R.id.btnEnglishSection, "method 'onButtonClick'");
    englishSectionButton.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onButtonClick(p0);
      }
    });
    murliNoteBookButton = c_2.b(source, R.id.btnMurliNoteBook, "method 'onButtonClick'");
    murliNoteBookButton.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onButtonClick(p0);
      }
    });
    courseBooksButton = c_2.b(source, R.id.btnCourseBooks, "method 'onButtonClick'");
    courseBooksButton.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onButtonClick(p0);
      }
    });
    milanDatesButton = c_2.b(source, R.id.btnMilanDates, "method 'onButtonClick'");
    milanDatesButton.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onButtonClick(p0);
      }
    });
    musicButton = c_2.b(source, R.id.btnMusic, "method 'onButtonClick'");
    musicButton.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read and clear target first, so a second call finds null and throws "Bindings already
    // cleared." instead of clearing twice.
    MainMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three activity fields are cleared; the button views and their listeners are left as
    // they are.
    target.todayBlessing = null;
    target.varadhanSwitch = null;
    target.adView = null;
  }
}
