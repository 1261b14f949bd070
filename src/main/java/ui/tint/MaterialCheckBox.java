/*
 * A checkbox that applies Material theming. The constructor wraps the context in the theme
 * overlay, applies any buttonTint attribute and stores the useMaterialThemeColors flag. If the
 * flag is set and no button tint exists at attach time, a tint list is built from the theme's
 * activated, surface and on-surface colours, cached in themeTintList, and applied. Turning the
 * flag off through setUseMaterialThemeColors clears the button tint.
 */
package ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.R;

import com.google.android.material.resources.MaterialResources;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class MaterialCheckBox extends AppCompatCheckBox {

  final private static int defStyleRes = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
  /**
   * Each row covers one enabled/checked combination and its index matches the colour built below;
   * a negated attribute matches views that lack that state.
   */
  final private static int[][] CHECK_STATES = new int[][]{
      {android.R.attr.state_enabled, android.R.attr.state_checked}, // 0
      {android.R.attr.state_enabled, -android.R.attr.state_checked}, // 1
      {-android.R.attr.state_enabled, android.R.attr.state_checked}, // 2
      {-android.R.attr.state_enabled, -android.R.attr.state_checked} // 3
  };
  private boolean useMaterialThemeColors;
  private ColorStateList themeTintList;

  public MaterialCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.checkboxStyle);
  }

  public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    // The overlay must be wrapped inside the super call, since nothing may run before it, so
    // getContext() below returns the themed context used to resolve attributes.
    super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr);
    Context themedContext = getContext();

    TypedArray a = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, R.styleable.MaterialCheckBox, defStyleAttr, defStyleRes);
    if (a.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
      androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, a, R.styleable.MaterialCheckBox_buttonTint));
    }
    useMaterialThemeColors = a.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
    a.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // The list is built once and reused, so these colours are not read again if the theme changes
    // later.
    if (themeTintList == null) {
      int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
      int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
      int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);

      // layer draws the given colour over the surface colour at the stated alpha, for example
      // on-surface at 0.54 for an enabled unchecked box; both disabled states use 0.38.
      int[] checkboxColorStateList = new int[CHECK_STATES.length];
      // Enabled Checked
      checkboxColorStateList[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
      // Enabled Unchecked
      checkboxColorStateList[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
      // Disabled Checked
      checkboxColorStateList[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
      // Disabled Unchecked
      checkboxColorStateList[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

      themeTintList = new ColorStateList(CHECK_STATES, checkboxColorStateList);
    }

    return themeTintList;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Skipped when a tint list is already set, for instance from the buttonTint attribute, so that
    // tint is kept.
    if (useMaterialThemeColors && androidx.core.widget.CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    // Passing false sets the tint to null, which also removes a tint that came from buttonTint.
    androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }

}
