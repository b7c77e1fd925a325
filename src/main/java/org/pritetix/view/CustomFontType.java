/*
 * Maps the integer font attribute read by the custom font views to a typeface. Each constant asks
 * PrimaryRegionServices.getPreselectedPrimary() for its font on every getTypeface call, so nothing
 * is held by the enum itself.
 */
package org.pritetix.view;

import android.graphics.Typeface;

import app.content.PrimaryRegionServices;

/**
 * Enum class of available {@link android.graphics.Typeface} values
 */

public enum CustomFontType {
	PRIMARY(0) {
		@Override
		public Typeface getTypeface() {
			return PrimaryRegionServices.getPreselectedPrimary().getPrimaryFont();
		}
	},
	SECONDARY_BOLD(1) {
		@Override
		public Typeface getTypeface() {
			return PrimaryRegionServices.getPreselectedPrimary().getSecondaryBoldFont();
		}
	},
	SECONDARY_REGULAR(2) {
		@Override
		public Typeface getTypeface() {
			return PrimaryRegionServices.getPreselectedPrimary().getSecondaryRegularFont();
		}
	};

	private final int value;

	CustomFontType(int value) {
		this.value = value;
	}

	public abstract Typeface getTypeface();

	/**
	 * Create {@link CustomFontType} object from given value
	 *
	 * @param value value
	 * @return CustomFontType object
	 */
	public static CustomFontType fromValue(int value) {
		// Unlike ProxyConnection.fromValue there is no default: any value outside 0 to 2 throws
		// IllegalArgumentException.
		for (CustomFontType type : CustomFontType.values()) {
			if (type.value == value) {
				return type;
			}
		}

		throw new IllegalArgumentException("Unknown value for CustomFontType: " + value);
	}
}
