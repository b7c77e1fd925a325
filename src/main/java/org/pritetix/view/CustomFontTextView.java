package org.pritetix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.pritetix.en.R;

public class CustomFontTextView extends AppCompatTextView {

	public CustomFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// obtain custom attribute array
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomFontTextView, 0, 0);
		// Recycling in finally releases the array even when fromValue throws for an attribute
		// value outside 0 to 2, which aborts inflation.
		try {
			// set font only if not in edit mode
			if (!isInEditMode()) {
				// 2 is SECONDARY_REGULAR
				Typeface typeface = CustomFontType.fromValue(typedArray.getInteger(0, 2)).getTypeface();

				// set font
				setTypeface(typeface);
			}
		} finally {
			// recycle type array
			typedArray.recycle();
		}
	}
}
