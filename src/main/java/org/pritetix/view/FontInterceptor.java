/*
 * Extends Calligraphy's ViewPump interceptor so that views which set their own typeface skip
 * Calligraphy's font handling. For the five listed view types the inflated result is handed back
 * as built, while other views, or any RuntimeException thrown while checking, go through
 * super.intercept.
 */
package org.pritetix.view;

import android.view.View;

import app.log.Logger;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

import org.pritetix.misc.ExpandableTextView;
import org.pritetix.misc.RelativeTimeTextView;

public class FontInterceptor extends CalligraphyInterceptor {

	public FontInterceptor(CalligraphyConfig config) {
		super(config);
	}

	@Override
	public InflateResult intercept(Interceptor.Chain chain) {
		try {
			InflateResult response = chain.proceed(chain.request());
			View view = response.view();

			if (view instanceof CustomFontTextView ||
					view instanceof CustomFontButton ||
					view instanceof CustomFontToolbar ||
					view instanceof RelativeTimeTextView ||
					view instanceof ExpandableTextView) {
				// Returning here skips super.intercept, so Calligraphy does not apply a font over
				// the typeface the view set itself.
				return response.toBuilder().build();
			}
		} catch (RuntimeException e) {
			//any runtime issue is logged and the default Calligraphy handling is used
			Logger.logThrowable(e, "Unable to use custom font through CalligraphyInterceptor");
		}

		return super.intercept(chain);
	}
}
