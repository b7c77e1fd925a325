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
	public static Observable<CheckSource> checkProxySources(boolean isPsiphone) {
		// The resulting order is direct API, then the Psiphon API (only when isPsiphone), then a
		// constant WITH_NEWNODE.
		Observable<CheckSource> ok = ApiClient.instance()
				.getNeedProxy("no-cache")
				.map(s -> CheckSource.WITHOUT_PROXY);
		Observable<CheckSource> psi = ApiClient.getPsiphonApi()
				.getNeedProxy("no-cache")
				.map(s -> CheckSource.WITH_PSIPHON);
		Observable<CheckSource> newNode = Observable.fromArray(new CheckSource[]{CheckSource.WITH_NEWNODE});
		if (isPsiphone) {
			return ok.onErrorResumeWith(psi.onErrorResumeWith(newNode));
		} else {
			return ok.onErrorResumeWith(newNode);
		}
	}

	public static boolean isPsiphonRequired() {
		ProxyConfig config = RfeApplication.getInstance().getProxyConfig();
		// A missing config means Psiphon is not required.
		if (config == null) return false;
		return config.isPsiphonAvailable() && config.isPsiphonAllowed();
	}

	/** Native articles are fetched by the app itself, so they need a usable connection: direct, or a running proxy. */
	public static boolean allowsNativeArticles() {
		return !isProxyEnabled() || RfeApplication.getInstance().getPushManager().isProxyActive();
	}

	public enum CheckSource {
		WITH_NEWNODE,
		WITH_PSIPHON,
		WITHOUT_PROXY
	}
}
