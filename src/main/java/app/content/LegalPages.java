/*
 * Loads the about, privacy and terms HTML pages from the app's assets under about/, choosing a
 * variant that matches the preselected primary service. Each page lookup tries up to three asset
 * names in a fixed order and keeps the first one that reads without an IOException. The public
 * getters wrap the loaded text in an Observable.
 */
package app.content;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.log.Logger;

import io.reactivex.rxjava3.core.Observable;

import org.pritetix.utils.AppContextHolder;

public abstract class LegalPages {

    private static String loadAbout() {
        return loadLocalized("about.html");
    }

    private static String loadLocalized(String filename) {
        // Only the service code is lowercased; the ISO locale is used exactly as returned.
        String serviceCode = PrimaryRegionServices.getPreselectedPrimary().getServiceCode().toLowerCase();
        String isoLocale = PrimaryRegionServices.getPreselectedPrimary().getServiceIsoLocale();
        // With service code "XY", locale "ab_CD" and "terms.html", the tries are
        // about/xy_terms.html, then about/ab_CD_terms.html, then about/terms.html; if all three
        // fail, null is returned.
        String path = "about/" + serviceCode + "_" + filename;
        String content = readAsset(path);
        if (content != null) {
            return content;
        }
        path = "about/" + isoLocale + "_" + filename;
        content = readAsset(path);
        if (content != null) {
            return content;
        }
        path = "about/" + filename;
        return readAsset(path);
    }

    private static String loadPrivacy() {
        return loadLocalized("privacy.html");
    }

    private static String loadTerms() {
        return loadLocalized("terms.html");
    }

    public static Observable<String> getAbout() {
        // The asset is read when getAbout is called, not when the Observable is subscribed,
        // because Observable.just takes an already computed value; the same holds for the privacy
        // and terms getters.
        return Observable.just(loadAbout());
    }

    /**
     * Joins lines with '\n' and adds none after the last line, so "a\r\nb\n" comes back as "a\nb".
     * Any IOException while opening or reading is logged and yields null, and the reader is closed
     * in finally, where a failed close is only logged.
     */
    private static String readAsset(String name) {
        BufferedReader input = null;
        try {
            StringBuilder result = new StringBuilder();
            InputStream is = AppContextHolder.getAppContext().getAssets().open(name);
            input = new BufferedReader(new InputStreamReader(is));
            String line;
            boolean firstLine = true;
            while ((line = input.readLine()) != null) {
                if (firstLine) {
                    firstLine = false;
                } else {
                    result.append('\n');
                }
                result.append(line);
            }
            return result.toString();
        } catch (IOException e) {
            Logger.error(e, "Error opening asset %s", name);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.warn("Error closing asset %s", name);
                }
            }
        }
        return null;
    }

    public static Observable<String> getPrivacyPolicy() {
        return Observable.just(loadPrivacy());
    }

    public static Observable<String> getTerms() {
        return Observable.just(loadTerms());
    }


}
