/*
 * Static access point for HTTP logging settings: a fixed log level of NONE, plus entry lists read
 * from ServiceCatalog.
 */
package app.config;

import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class LoggingConfig {

    public static final HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;

    public static List getEntries() {
        return ServiceCatalog.getServices();
    }

    public static List getHistory() {
        return ServiceCatalog.listServices();
    }

    public static boolean hasSingleEntry() {
        // True only when getEntries returns exactly one item.
        return getEntries().size() == 1;
    }
}
