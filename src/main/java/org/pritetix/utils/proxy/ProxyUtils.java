package org.pritetix.utils.proxy;

import io.reactivex.rxjava3.core.Observable;

import org.pritetix.RfeApplication;
import org.pritetix.api.ApiClient;

public class ProxyUtils {

	/**
	 * The proxy config must not be null here, because it is read before any check. The proxy is
	 * used when forced, or when Psiphon is required and not disabled.
	 */
	public static boolean isProxyEnabled() {
		ProxyConfig config = RfeApplication.getInstance().getProxyConfig();
		return config.isProxyForced() || (isPsiphonRequired() && !config.isPsiphonDisabled());
	}

	// Each check falls back to the next source when it fails
	public static l<CheckSource> checkProxySources(boolean isPsiphone) {
		// The resulting order is direct API, then the Psiphon API (only when isPsiphone), then a
		// constant WITH_NEWNODE.
		l<CheckSource> ok = ApiClient.getApi()
				.getNeedProxy("no-cache")
				.U(s -> CheckSource.WITHOUT_PROXY);
		l<CheckSource> psi = ApiClient.getPsiphonApi()
				.getNeedProxy("no-cache")
				.U(s -> CheckSource.WITH_PSIPHON);
		l<CheckSource> newNode = l.O(new CheckSource[]{CheckSource.WITH_NEWNODE});
		if (isPsiphone) {
			return ok.Z(psi.Z(newNode));
		} else {
			return ok.Z(newNode);
		}
	}

	public static boolean isPsiphonRequired() {
		ProxyConfig config = RfeApplication.getInstance().getProxyConfig();
		// A missing config means Psiphon is not required.
		if (config == null) return false;
		return config.isPsiphonAvailable() && config.isPsiphonAllowed();
	}

	public enum CheckSource {
		WITH_NEWNODE,
		WITH_PSIPHON,
		WITHOUT_PROXY
	}
}
