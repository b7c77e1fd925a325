/*
 * Text view that takes its line height from its text appearance style. At construction, if the
 * theme allows it (the default) and the view's own attributes set no line height, it reads the
 * text appearance resource and applies that line height. setTextAppearance does the same for later
 * changes. The context is wrapped with a theme overlay before it reaches the base class.
 */
package app.textview;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import material.Attr;
import material.Styleable;
import overlay.ThemeOverlay;
import resolve.AttributeResolver;
import resolve.ResourceResolver;

public class MaterialTextView extends AppCompatTextView {

  public MaterialTextView(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, android.R.attr.textViewStyle);
  }

  public MaterialTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
    // The overlay must wrap the context before super runs, because the base class reads its
    // styling from that context.
    super(ThemeOverlay.wrap(context, attributeSet, defStyleAttr, 0), attributeSet, defStyleAttr);
    applyTextAppearance(attributeSet, defStyleAttr, 0);
  }

  @Override
  public void setTextAppearance(Context context, int i) {
    super.setTextAppearance(context, i);
    // Unlike construction, this path applies the appearance's line height even when the view
    // declared its own.
    if (isLineHeightEnabled(context)) {
      Theme theme = context.getTheme();
      applyLineHeight(theme, i);
    }
  }

  private void applyLineHeight(Theme theme, int textAppearanceResId) {
      // Prefers android:lineHeight and falls back to the library's lineHeight attribute.
      TypedArray textAppearance = theme.obtainStyledAttributes(textAppearanceResId, Styleable.MaterialTextAppearance);
      int lineHeight = resolveFirstLineHeight(getContext(), textAppearance,
          Styleable.MaterialTextAppearance_android_lineHeight,
          Styleable.MaterialTextAppearance_lineHeight);
      textAppearance.recycle();
      // A negative result means neither attribute was set, so the current line height is kept.
      if (lineHeight >= 0) {
        setLineHeight(lineHeight);
      }
    }

  private static boolean isLineHeightEnabled(Context context) {
    return AttributeResolver.resolveBoolean(context, Attr.textAppearanceLineHeightEnabled, true);
  }

  private static int getTextAppearanceResId(Theme theme, AttributeSet attributeSet,
      int defStyleAttr, int defStyleRes) {
    TypedArray styledAttributes = theme
        .obtainStyledAttributes(attributeSet, Styleable.MaterialTextView, defStyleAttr, defStyleRes);
    int resourceId =
        styledAttributes.getResourceId(Styleable.MaterialTextView_android_textAppearance, -1);
    styledAttributes.recycle();
    return resourceId;
  }

  private void applyTextAppearance(AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
    Context context = getContext();
    if (isLineHeightEnabled(context)) {
      Theme theme = context.getTheme();
      // A line height set directly on the view wins, so the appearance's value is not applied over
      // it.
      if (!hasLineHeightAttr(context, theme, attributeSet, defStyleAttr, defStyleRes)) {
        int textAppearanceResId = getTextAppearanceResId(theme, attributeSet,
            defStyleAttr, defStyleRes);
        if (textAppearanceResId != -1) {
          applyLineHeight(theme, textAppearanceResId);
        }
      }
    }
  }

  private static int resolveFirstLineHeight(Context context,
      TypedArray typedArray, int... indices) {
    int dimensionPixelSize = -1;
    // Stops at the first index that resolves to a non-negative size. For example,
    // android:lineHeight unset (-1) and lineHeight of 20px returns 20; -1 means neither index was
    // set.
    for (int i = 0; i < indices.length && dimensionPixelSize < 0; i++) {
      dimensionPixelSize = ResourceResolver
          .getDimensionPixelSize(context, typedArray, indices[i], -1);
    }
    return dimensionPixelSize;
  }

  private static boolean hasLineHeightAttr(Context context, Theme theme,
      AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
    TypedArray styledAttributes = theme
        .obtainStyledAttributes(attributeSet, Styleable.MaterialTextView, defStyleAttr, defStyleRes);
    int firstLineHeight = resolveFirstLineHeight(context, styledAttributes,
        Styleable.MaterialTextView_android_lineHeight,
        Styleable.MaterialTextView_lineHeight);
    styledAttributes.recycle();
    // Any resolved size, even 0, counts as set.
    return firstLineHeight != -1;
  }
}
