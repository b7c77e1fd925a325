/*
 * Pairs each autoplay setting with an integer code and a string resource, so a code can be turned
 * back into a constant and the titles listed in declaration order.
 */
package org.pritetix.leanback.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.en.R;

public enum AutoPlay {
	ON(1, R.string.media_autoplay_on),
	OFF(2, R.string.media_autoplay_off);

	private final int value;
	private final int title;

	AutoPlay(int value, int title) {
		this.value = value;
		this.title = title;
	}

	public static AutoPlay fromValue(int value) {
		for (AutoPlay state : values())
			if (state.getValue() == value) return state;

		// Any unknown code, including 0, falls back to OFF rather than returning null.
		return OFF;
	}

	public static String[] getTitles(Context context) {
		List<String> result = new ArrayList<>();
		for (AutoPlay state : values()) result.add(context.getString(state.title));

		return result.toArray(new String[result.size()]);
	}

	public String getTitle(Context context) {
		return context.getString(title);
	}

	public int getValue() {
		return value;
	}
}
