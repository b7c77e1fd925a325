/*
 * Decides whether to offer a recommended app update on mobile or TV. fetchConfig loads the remote
 * Config, passes the response through BookKeys.cacheResponse and wraps the result in an ApiResult,
 * turning request failures into an empty result. fetchMobileUpdate and fetchTvUpdate both build on
 * it. A missing config ends their stream without emitting. Otherwise the platform's update info is
 * kept only if isUpdateNeeded passes, and an empty ApiResult is emitted when no prompt is due.
 */
package app.content;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.pritetix.api.ApiClient;

import app.content.BookKeys;

import org.pritetix.misc.ApiResult;
import org.pritetix.model.entity.Config;
import org.pritetix.utils.AppPreferences;
import org.pritetix.utils.UiUtils;

import retrofit2.Response;

import io.reactivex.rxjava3.core.Observable;

public abstract class AppUpdateChecker {

    /**
     * Check whether user has not been prompted for an update for the past day and a newer version is available.
     */
    private static boolean isUpdateNeeded(Config.CustomJson.RecommendedUpdate.PlatformInfo platformInfo) {
        long lastUpdateDialogTime = AppPreferences.getLastUpdateDialogTime();
        String version = platformInfo.getVersion();
        return new Date().getTime() - lastUpdateDialogTime > TimeUnit.DAYS.toMillis(1)
                && UiUtils.compareVersions("5.9.1.3", version) < 0;
    }

    private static boolean shouldPromptUpdate(Config.CustomJson.RecommendedUpdate.PlatformInfo platformInfo) {
        return isUpdateNeeded(platformInfo);
    }

    /**
     * Fetch {@link Config} from remote service
     *
     * @return An observer for {@link Config}
     */
    public static Observable<ApiResult> fetchConfig() {
        // The error handler sits before flatMap, so only failures of the config request become an
        // empty ApiResult; failures thrown while caching still reach the subscriber as errors.
        return ApiClient.instance()
                .getConfig(BookKeys.getTag("TAG_CONFIG"))
                .map(ApiResult::new)
                .onErrorReturn(throwable -> new ApiResult(null))
                .flatMap(apiResult -> {
                    if (((ApiResult) apiResult).isEmpty()) {
                        return Observable.just(new ApiResult((Config) null));
                    }

                    Response<Config> response = (Response<Config>) ((ApiResult) apiResult).get();
                    // Blocks the current thread until the cache call emits; if it completes
                    // without an element, blockingGet yields null and the result is an empty
                    // ApiResult.
                    Config config = (Config) BookKeys.cacheResponse(
                            response,
                            "TAG_CONFIG",
                            BookKeys.bookName(),
                            "ITEM_CONFIG")
                            .firstElement()
                            .blockingGet();
                    return Observable.just(new ApiResult(config));
                });
    }

    public static Observable<ApiResult> fetchMobileUpdate() {
        return fetchConfig()
                .flatMap(apiResult -> {
                    if (((ApiResult) apiResult).isEmpty()) {
                        // Returning empty here means a missing config produces no emission at all,
                        // unlike an update that is not due, which emits an empty ApiResult.
                        return Observable.empty();
                    }

                    return Observable.just((Config) ((ApiResult) apiResult).get());
                })
                .map(config -> ((Config) config).getRecommendedUpdateMobileAppInfo())
                .map(platformInfoApiResult -> {
                    if (((ApiResult) platformInfoApiResult).isEmpty()) {
                        return new ApiResult((Config.CustomJson.RecommendedUpdate.PlatformInfo) null);
                    }

                    if (isUpdateNeeded((Config.CustomJson.RecommendedUpdate.PlatformInfo) ((ApiResult) platformInfoApiResult).get())) {
                        return platformInfoApiResult;
                    }

                    return new ApiResult((Config.CustomJson.RecommendedUpdate.PlatformInfo) null);
                });
    }

    public static Observable<ApiResult> fetchTvUpdate() {
        return fetchConfig()
                .flatMap(apiResult -> {
                    if (((ApiResult) apiResult).isEmpty()) {
                        return Observable.empty();
                    }

                    return Observable.just((Config) ((ApiResult) apiResult).get());
                })
                .map(config -> ((Config) config).getRecommendedUpdateTvAppInfo())
                .map(platformInfoApiResult -> {
                    // Same rule as the mobile path, written as one condition: an empty info or a
                    // failed shouldPromptUpdate check both emit an empty ApiResult.
                    if (((ApiResult) platformInfoApiResult).isEmpty() || !shouldPromptUpdate((Config.CustomJson.RecommendedUpdate.PlatformInfo) ((ApiResult) platformInfoApiResult).get())) {
                        return new ApiResult((Config.CustomJson.RecommendedUpdate.PlatformInfo) null);
                    }
                    return new ApiResult((Config.CustomJson.RecommendedUpdate.PlatformInfo) ((ApiResult) platformInfoApiResult).get());
                });
    }
}
