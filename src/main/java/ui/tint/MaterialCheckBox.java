package ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.t_2;

import com.google.android.material.internal.ThemeEnforcement;

import colors.ThemeColors;

import res.Attrs;
import res.Styleables;
import res.Styles;

import resources.ResourceColors;

import theme.ThemeOverlay;

public class MaterialCheckBox extends t_2 {

  final private static int defStyleRes = Styles.defaultCheckBoxStyle;
  /**
   * Row order matters: a ColorStateList takes the first row that matches, and each index lines up
   * with the colour array built in getMaterialThemeColorsTintList. A negative attribute means that
   * state must be absent.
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
    this(context, attrs, Attrs.checkboxStyle);
  }

  public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    // The context is wrapped before super runs, so getContext() below returns the wrapped one and
    // attributes resolve against it.
    super(ThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr);
    Context context2 = getContext();

    TypedArray a = ThemeEnforcement.obtainStyledAttributes(context2, attrs, Styleables.MaterialCheckBox, defStyleAttr, defStyleRes);
    // The tint is set only when the attribute is present, so onAttachedToWindow can tell that no
    // tint was given.
    if (a.hasValue(Styleables.MaterialCheckBox_buttonTint)) {
      androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, ResourceColors.getColorStateList(context2, a, Styleables.MaterialCheckBox_buttonTint));
    }
    useMaterialThemeColors = a.getBoolean(Styleables.MaterialCheckBox_useMaterialThemeColors, false);
    a.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Built once and cached, so theme colours that change later are not picked up.
    if (themeTintList == null) {
      int colorControlActivated = ThemeColors.getColor(this, Attrs.colorControlActivated);
      int colorSurface = ThemeColors.getColor(this, Attrs.colorSurface);
      int colorOnSurface = ThemeColors.getColor(this, Attrs.colorOnSurface);

      int[] checkboxColorStateList = new int[CHECK_STATES.length];
      // Enabled Checked
      checkboxColorStateList[0] = ThemeColors.layer(colorOnSurface, colorControlActivated, 1f);
      // Enabled Unchecked
      checkboxColorStateList[1] = ThemeColors.layer(colorOnSurface, colorSurface, 0.54f);
      // Disabled Checked
      checkboxColorStateList[2] = ThemeColors.layer(colorOnSurface, colorSurface, 0.38f);
      // Disabled Unchecked
      checkboxColorStateList[3] = ThemeColors.layer(colorOnSurface, colorSurface, 0.38f);

      themeTintList = new ColorStateList(CHECK_STATES, checkboxColorStateList);
    }

    return themeTintList;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Theme colours apply only when no button tint exists, so a buttonTint from XML or code takes
    // precedence.
    if (useMaterialThemeColors && androidx.core.widget.CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Passing false sets the tint to null, which also removes any tint set earlier.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }

}
