/*
 * Fills MusicActivity's four view fields by looking up their ids in a source view, and sets them
 * back to null on unbind. The binding keeps a reference to the activity only until unbind runs.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;
import com.obnenix.chitchatwithmaharathis.R;

public class MusicActivity_ViewBinding implements Unbinder {
  private MusicActivity target;

  public MusicActivity_ViewBinding(MusicActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type. The quoted
    // text names the field in that error.
    target.btnBhogSongs = Utils.findRequiredViewAsType(source, R.id.btnBhogSongs, "field 'btnBhogSongs'", Button.class);
    target.btnOmDhwani = Utils.findRequiredViewAsType(source, R.id.btnOmDhwani, "field 'btnOmDhwani'", Button.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.nativeAdTemplateView = Utils.findRequiredViewAsType(source, R.id.nativeAdTemplateView, "field 'nativeAdTemplateView'", TemplateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBhogSongs = null;
    target.btnOmDhwani = null;
    target.adView = null;
    target.nativeAdTemplateView = null;
  }
}
