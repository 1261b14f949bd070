package com.obnenix.chitchatwithmaharathis.activities;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

/**
 * OmDhwaniActivity looks up its views itself, so this binding holds only the target.
 */
public class OmDhwaniActivity_ViewBinding implements Unbinder {
  private OmDhwaniActivity target;

  public OmDhwaniActivity_ViewBinding(OmDhwaniActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
