/*
 * Lists the proxy connection states, each pairing a title string resource with whether traffic
 * goes through a proxy; LOCAL and REMOTE share the connected title and both report true.
 */
package org.pritetix.utils.proxy;

import org.pritetix.en.R;

/**
 * Enum class which stores possible values for proxy status
 */

public enum ProxyStatus {
	OFFLINE(R.string.proxy_dialog_offline, false),
	LOCAL(R.string.proxy_dialog_connected_title, true),
	REMOTE(R.string.proxy_dialog_connected_title, true),
	FAILED(R.string.proxy_dialog_failed_title, false);

	private final int title;
	private final boolean usingProxy;

	ProxyStatus(int title, boolean usingProxy) {
		this.title = title;
		this.usingProxy = usingProxy;
	}

	public int getTitleResource() {
		return title;
	}

	public boolean isUsingProxy() {
		return usingProxy;
	}
}
