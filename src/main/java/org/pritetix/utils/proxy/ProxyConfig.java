/*
 * Answers ProxyUtils' proxy questions from the stored proxy connection preference; the forced and
 * availability answers are always false.
 */
package org.pritetix.utils.proxy;

import org.pritetix.utils.AppPreferences;

/**
 * The proxy settings ProxyUtils decides with: the user's proxy choice, and the Psiphon tunnel,
 * which no build of this app can start (see PushManager), so it is never available.
 */
public class ProxyConfig {

	public boolean isProxyForced() {
		return false;
	}

	public boolean isPsiphonDisabled() {
		return AppPreferences.getProxyConnection() == ProxyConnection.OFF;
	}

	public boolean isPsiphonAvailable() {
		return false;
	}

	/**
	 * True unless the stored preference is OFF.
	 */
	public boolean isPsiphonAllowed() {
		return !isPsiphonDisabled();
	}
}
