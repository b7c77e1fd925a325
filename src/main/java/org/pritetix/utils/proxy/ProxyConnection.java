/*
 * Holds the two stored proxy settings, AUTO (0) and OFF (1), each tied to a string resource for
 * its display title.
 */
package org.pritetix.utils.proxy;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.en.R;

/**
 * Enum class which stores possible values of proxy setting
 */
public enum ProxyConnection {
	AUTO(0, R.string.proxy_auto),
	OFF(1, R.string.proxy_off);

	private final int value;
	private final int title;

	ProxyConnection(int value, int title) {
		this.value = value;
		this.title = title;
	}

	/**
	 * Scans the constants for a matching value, so 1 gives OFF, while an unknown value such as 5
	 * falls through to AUTO.
	 */
	public static ProxyConnection fromValue(int value) {
		for (ProxyConnection connection : ProxyConnection.values()) {
			if (connection.getValue() == value) {
				return connection;
			}
		}

		return AUTO; //if value isn't found, return default value which is AUTO
	}

	public String getTitle(Context context) {
		return context.getString(title);
	}

	public int getValue() {
		return value;
	}

	/**
	 * Titles are added in value order, AUTO then OFF, so a list index equals getValue.
	 */
	public static String[] getTitles(Context context) {
		List<String> titles = new ArrayList<>();

		titles.add(AUTO.getTitle(context));
		titles.add(OFF.getTitle(context));

		return titles.toArray(new String[titles.size()]);
	}
}
