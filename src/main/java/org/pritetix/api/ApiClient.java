/*
 * Builds Retrofit clients of RfeRestInterface and caches them by service id. Each client has its
 * own OkHttp client that logs at LoggingConfig.logLevel, and a Gson that knows the Media and
 * ArticleContentItem adapters. forService is the only way into the cache, and instance goes
 * through it with the primary service. getPsiphonApi keeps one more client outside the map. All of
 * this is static state guarded by the class lock, and resetClient empties it so the next calls
 * rebuild against the current base URL.
 */
package org.pritetix.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

import app.config.LoggingConfig;
import app.content.BookKeys;
import app.content.PrimaryRegionServices;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.pritetix.model.entity.MediaGsonAdapter;
import org.pritetix.model.entity.Service;
import org.pritetix.model.entity.articlecontent.ArticleContentGsonAdapter;
import org.pritetix.model.entity.articlecontent.ArticleContentItem;
import org.pritetix.model.entity.base.Media;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client of RfeRestInterface per service, made on first use. The base URL is the
 * service's own, unless the system property rfe.api.baseUrl is set: then it is that value
 * followed by the service id, e.g. http://127.0.0.1:8080/8/ for service 8.
 */
public abstract class ApiClient {

    public static final String BASE_URL_PROPERTY = "rfe.api.baseUrl";

    /**
     * Keyed by id rather than by Service object, so two Service instances with the same id share
     * one client.
     */
    private static final Map<Integer, RfeRestInterface> clients = new HashMap<>();
    private static RfeRestInterface psiphonApi;

    public static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Media.class, new MediaGsonAdapter())
                .registerTypeAdapter(ArticleContentItem.class, new ArticleContentGsonAdapter())
                .create();
    }

    public static String baseUrl(Service service) {
        String override = System.getProperty(BASE_URL_PROPERTY);
        return override != null ? override + service.getId() + "/" : service.getServiceUrl();
    }

    private static RfeRestInterface create(Service service) {
        // The logging level is read once here, so a later change to LoggingConfig.logLevel only
        // reaches clients built after it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(LoggingConfig.logLevel))
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl(service))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(RfeRestInterface.class);
    }

    /** The client of the given service; null stands for the primary service. */
    public static synchronized RfeRestInterface forService(Service service) {
        if (service == null) service = PrimaryRegionServices.getPreselectedPrimary();
        RfeRestInterface api = clients.get(service.getId());
        // The lock makes the lookup and the put one step, so two threads never build two clients
        // for the same id.
        if (api == null) {
            api = create(service);
            clients.put(service.getId(), api);
        }
        return api;
    }

    /** The client of the primary service. */
    public static RfeRestInterface instance() {
        return forService(null);
    }

    /**
     * The primary service through the Psiphon tunnel. No tunnel runs here, so this is a separate
     * client for the same address.
     */
    public static synchronized RfeRestInterface getPsiphonApi() {
        if (psiphonApi == null) psiphonApi = create(PrimaryRegionServices.getPreselectedPrimary());
        return psiphonApi;
    }

    /** Drops the cached replies and their ETags. */
    public static void clearCache() {
        // The built clients stay in place; only BookKeys is told to clear.
        BookKeys.clearCache();
    }

    /** Drops every client, so the next call builds one for the current service. */
    public static synchronized void resetClient() {
        clients.clear();
        // getPsiphonApi's client is cleared separately because it is held outside the map.
        psiphonApi = null;
    }
}
