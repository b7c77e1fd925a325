package org.pritetix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.pritetix.en.R;

import java.lang.ref.WeakReference;

public class CustomFontToolbar extends Toolbar {

	public CustomFontToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);

		// obtain custom attribute
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomFontToolbar, 0, 0);
		try {
			// set font only if not in edit mode
			if (!isInEditMode()) {
				// 2 is SECONDARY_REGULAR
				Typeface typeface = CustomFontType.fromValue(typedArray.getInteger(0, 2)).getTypeface();

				// register toolbar global layout listener
				getViewTreeObserver().addOnGlobalLayoutListener(new ToolbarTypefaceListener(this, typeface));
			}
		} finally {
			// recycle type array
			typedArray.recycle();
		}
	}

	/**
	 * Private inner class that listens to the Toolbar global layout event and sets the typeface
	 * of its child {@link android.widget.TextView} instances.
	 */
	private static class ToolbarTypefaceListener implements ViewTreeObserver.OnGlobalLayoutListener {

		/**
		 * A single space rather than empty text, because Toolbar only adds its subtitle TextView
		 * for non-empty subtitles; this makes that child exist at the first layout pass.
		 */
		static String BLANK_SUBTITLE = " ";

		// use weak references to avoid possible memory leaks
		private final WeakReference toolbarRef;
		private final WeakReference typefaceRef;
		private final CharSequence originalSubtitle;

		private ToolbarTypefaceListener(Toolbar toolbar, Typeface typeface) {
			this.toolbarRef = new WeakReference<>(toolbar);
			this.typefaceRef = new WeakReference<>(typeface);

			// Captured before the blank is set, so the real subtitle, possibly null, is put back
			// after the pass.
			originalSubtitle = toolbar.getSubtitle();

			toolbar.setSubtitle(BLANK_SUBTITLE);
		}

		/**
		 * Unregister this listener
		 *
		 * @param toolbar toolbar instance
		 */
		private void unregister(Toolbar toolbar) {
			toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}

		@Override
		public void onGlobalLayout() {
			Toolbar toolbar = (Toolbar)toolbarRef.get();
			Typeface typeface = (Typeface)typefaceRef.get();
			// If either reference has been cleared, nothing is done and the listener stays
			// registered for later layouts.
			if (toolbar != null && typeface != null) {
				// iterate the children in search of title and subtitle views
				int childCount = toolbar.getChildCount();
				if (childCount != 0) {
					// Only TextViews present at this first pass get the typeface; the listener is
					// then removed, so views added later keep the default.
					for (int i = 0; i < childCount; i++) {
						if (toolbar.getChildAt(i) instanceof TextView) {
							((TextView)toolbar.getChildAt(i)).setTypeface(typeface);
						}
					}
				}

				// unregister
				unregister(toolbar);

				// restore back subtitle
				toolbar.setSubtitle(originalSubtitle);
			}
		}
	}
}
