/*
 * Wires MainMenuActivity's views from a root view. The constructor looks up the blessing text, the
 * toggle switch and the banner ad by id and stores them in the activity's fields. It then finds
 * eight buttons and routes every click on them to the activity's onButtonClick, passing the
 * clicked view. unbind clears the activity's three view fields and can run only once; a second
 * call throws IllegalStateException because target has already been set to null.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import butterknife.Unbinder;

import com.google.android.gms.ads.AdView;
import com.obnenix.chitchatwithmaharathis.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainMenuActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private MainMenuActivity target;
  /**
   * The button views are held only in this object's fields; unbind neither clears them nor removes
   * their click listeners.
   */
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

    target.todayBlessing = Utils.findRequiredViewAsType(source, R.id.todayBlessing, "field 'todayBlessing'", TextView.class);
    target.varadhanSwitch = Utils.findRequiredViewAsType(source, R.id.varadhanSwitch, "field 'varadhanSwitch'", ToggleSwitch.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    // The quoted text names the binding in the error thrown when the id is absent from source.
    dailyMurliButton = Utils.findRequiredView(source, R.id.btnDailyMurli, "method 'onButtonClick'");
    dailyMurliButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight buttons share one handler, so onButtonClick receives the clicked view and must
        // tell the buttons apart by it.
        target.onButtonClick(p0);
      }
    });
    avyakthMurliButton = Utils.findRequiredView(source, R.id.btnAvyakthMurli, "method 'onButtonClick'");
    avyakthMurliButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    hindiSectionButton = Utils.findRequiredView(source, R.id.btnHindiSection, "method 'onButtonClick'");
    hindiSectionButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    englishSectionButton = Utils.findRequiredView(source, R.id.btnEnglishSection, "method 'onButtonClick'");
    englishSectionButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    murliNoteBookButton = Utils.findRequiredView(source, R.id.btnMurliNoteBook, "method 'onButtonClick'");
    murliNoteBookButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    courseBooksButton = Utils.findRequiredView(source, R.id.btnCourseBooks, "method 'onButtonClick'");
    courseBooksButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    milanDatesButton = Utils.findRequiredView(source, R.id.btnMilanDates, "method 'onButtonClick'");
    milanDatesButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    musicButton = Utils.findRequiredView(source, R.id.btnMusic, "method 'onButtonClick'");
    musicButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so its fields can still be cleared after this.target
    // is set to null.
    MainMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the three view fields are cleared; the button listeners stay attached and keep their
    // reference to the activity.
    target.todayBlessing = null;
    target.varadhanSwitch = null;
    target.adView = null;
  }
}
