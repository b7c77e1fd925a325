/*
 * Describes one language service with its codes, analytics ids, URLs, content switches,
 * date-format and calendar options and font names, all fixed by the constructor; only the derived
 * values are computed. Language details come out as a Language via asLanguage, font names become
 * asset paths and then cached typefaces, and logos are looked up by fixed resource names in the
 * app's package. Identity is the numeric id alone.
 */
package org.pritetix.model.entity;

import android.graphics.Typeface;

import androidx.annotation.DrawableRes;

import org.pritetix.utils.AppContextHolder;
import org.pritetix.utils.UiUtils;

/**
 * One language service (a "primary region"), as listed row by row in app.config.ServiceCatalog.
 * Stored in Paper, so the typefaces are transient and made again on first use.
 */
public class Service {

    private int id;
    private String serviceGcmCode;
    private String devRsid;
    private String devRsidAlt;
    private String chartbeatDomain;
    private String languageService;
    private String propertyId;
    private String rsid;
    private String serviceCode;
    private String regionName;
    private String language;
    private String languageLocalized;
    private String serviceName;
    private String serviceIsoLocale;
    private String serviceUrl;
    private boolean rtl;
    private boolean audioContent;
    private boolean videoContent;
    private boolean enableAudioBottomBarMenuItem;
    private boolean enableVideoBottomBarMenuItem;
    private boolean enableAudioScheduleTab;
    private boolean enableVideoScheduleTab;
    private String serviceId;
    private String mobileAppLandingPage;
    private boolean customDateFormatEnabled;
    private String customDateFormat;
    private boolean persianCalendar;
    private String primaryFontName;
    private String secondaryBoldFontName;
    private String secondaryRegularFontName;
    private String configUrl;

    /**
     * Each cache belongs to one Service instance, so two Service objects with the same id each
     * build their own typeface.
     */
    private transient Typeface primaryFont;
    private transient Typeface secondaryBoldFont;
    private transient Typeface secondaryRegularFont;

    public Service() {
    }

    /**
     * Arguments are assigned by name, not by field order: here the two schedule-tab flags come
     * before the two bottom-bar flags, while the fields list them the other way round, so callers
     * must follow this parameter order.
     */
    public Service(int id, String serviceGcmCode, String devRsid, String devRsidAlt, String chartbeatDomain,
                   String languageService, String propertyId, String rsid, String serviceCode, String regionName,
                   String language, String languageLocalized, String serviceName, String serviceIsoLocale,
                   String serviceUrl, boolean rtl, boolean audioContent, boolean videoContent,
                   boolean enableAudioScheduleTab, boolean enableVideoScheduleTab,
                   boolean enableAudioBottomBarMenuItem, boolean enableVideoBottomBarMenuItem, String serviceId,
                   String mobileAppLandingPage, boolean customDateFormatEnabled, String customDateFormat,
                   boolean persianCalendar, String primaryFontName, String secondaryBoldFontName,
                   String secondaryRegularFontName, String configUrl) {
        this.id = id;
        this.serviceGcmCode = serviceGcmCode;
        this.devRsid = devRsid;
        this.devRsidAlt = devRsidAlt;
        this.chartbeatDomain = chartbeatDomain;
        this.languageService = languageService;
        this.propertyId = propertyId;
        this.rsid = rsid;
        this.serviceCode = serviceCode;
        this.regionName = regionName;
        this.language = language;
        this.languageLocalized = languageLocalized;
        this.serviceName = serviceName;
        this.serviceIsoLocale = serviceIsoLocale;
        this.serviceUrl = serviceUrl;
        this.rtl = rtl;
        this.audioContent = audioContent;
        this.videoContent = videoContent;
        this.enableAudioBottomBarMenuItem = enableAudioBottomBarMenuItem;
        this.enableVideoBottomBarMenuItem = enableVideoBottomBarMenuItem;
        this.enableAudioScheduleTab = enableAudioScheduleTab;
        this.enableVideoScheduleTab = enableVideoScheduleTab;
        this.serviceId = serviceId;
        this.mobileAppLandingPage = mobileAppLandingPage;
        this.customDateFormatEnabled = customDateFormatEnabled;
        this.customDateFormat = customDateFormat;
        this.persianCalendar = persianCalendar;
        this.primaryFontName = primaryFontName;
        this.secondaryBoldFontName = secondaryBoldFontName;
        this.secondaryRegularFontName = secondaryRegularFontName;
        this.configUrl = configUrl;
    }

    /**
     * A fresh object on each call, so callers compare results with equals rather than ==.
     */
    public Language asLanguage() {
        return new Language(language, languageLocalized, serviceIsoLocale, rtl);
    }

    public int getId() { return id; }
    /**
     * serviceId is kept as text and parsed on every call; a value that is not a decimal int, or
     * null, throws NumberFormatException.
     */
    public int getServiceId() { return Integer.parseInt(serviceId); }
    public String getServiceGcmCode() { return serviceGcmCode; }
    public String getChartbeatDomain() { return chartbeatDomain; }
    public String getLanguageService() { return languageService; }
    public String getPropertyId() { return propertyId; }
    public String getRsid() { return rsid; }
    public String getServiceCode() { return serviceCode; }
    public String getRegionName() { return regionName; }
    public String getLanguage() { return language; }
    public String getLanguageLocalized() { return languageLocalized; }
    public String getServiceName() { return serviceName; }
    public String getServiceIsoLocale() { return serviceIsoLocale; }
    public String getServiceUrl() { return serviceUrl; }
    public String getMobileAppLandingPage() { return mobileAppLandingPage; }
    public String getConfigUrl() { return configUrl; }
    public boolean isRtl() { return rtl; }
    public boolean hasAudioContent() { return audioContent; }
    public boolean hasVideoContent() { return videoContent; }
    public boolean isEnableAudioBottomBarMenuItem() { return enableAudioBottomBarMenuItem; }
    public boolean isEnableVideoBottomBarMenuItem() { return enableVideoBottomBarMenuItem; }
    public boolean isEnableAudioScheduleTab() { return enableAudioScheduleTab; }
    public boolean isEnableVideoScheduleTab() { return enableVideoScheduleTab; }
    public boolean hasCustomDateFormat() { return customDateFormatEnabled; }
    public String getCustomDateFormat() { return customDateFormat; }
    public boolean shouldUsePersianCalendar() { return persianCalendar; }
    /**
     * Reads the same flag as shouldUsePersianCalendar, so month names are replaced exactly when
     * the Persian calendar is used.
     */
    public boolean shouldReplaceMonthNames() { return persianCalendar; }
    /**
     * Follows text direction: right-to-left services localize the most-popular list, others do
     * not.
     */
    public boolean shouldLocalizeMostPopular() { return rtl; }

    /**
     * The three path getters share fontPath, so every font is a .ttf file directly under fonts/ in
     * the assets.
     */
    public String getPrimaryFontPath() { return fontPath(primaryFontName); }
    public String getSecondaryBoldFontPath() { return fontPath(secondaryBoldFontName); }
    public String getSecondaryRegularFontPath() { return fontPath(secondaryRegularFontName); }

    /**
     * Builds a path inside the assets folder, e.g. "Main" gives "fonts/Main.ttf"; a null name
     * gives "fonts/null.ttf" because string concatenation prints null.
     */
    private static String fontPath(String name) {
        return "fonts/" + name + ".ttf";
    }

    public Typeface getPrimaryFont() {
        // The first call reads the asset and later calls return the cached typeface; if creation
        // yields null, the next call tries again.
        if (primaryFont == null) primaryFont = UiUtils.createTypefaceFromAsset(getPrimaryFontPath());
        return primaryFont;
    }

    public Typeface getSecondaryBoldFont() {
        if (secondaryBoldFont == null) secondaryBoldFont = UiUtils.createTypefaceFromAsset(getSecondaryBoldFontPath());
        return secondaryBoldFont;
    }

    public Typeface getSecondaryRegularFont() {
        if (secondaryRegularFont == null) secondaryRegularFont = UiUtils.createTypefaceFromAsset(getSecondaryRegularFontPath());
        return secondaryRegularFont;
    }

    // The catalog names no drawables: each logo variant is the app's drawable of that name.
    @DrawableRes public int getLogoRes() { return drawable("ic_logo"); }
    @DrawableRes public int getLogoResWhite() { return drawable("ic_logo_white"); }
    @DrawableRes public int getLogoResInverted() { return drawable("ic_logo_inverted"); }
    @DrawableRes public int getLogoResGray() { return drawable("ic_logo_gray"); }
    @DrawableRes public int getLeanbackMainScreenLogo() { return drawable("ic_logo_leanback"); }

    private static int drawable(String name) {
        // getIdentifier looks the name up at run time in the app's own package and returns 0 when
        // no such drawable exists, so callers get 0 rather than an exception.
        return AppContextHolder.getAppResources().getIdentifier(name, "drawable", AppContextHolder.getAppContext().getPackageName());
    }

    @Override
    public boolean equals(Object o) {
        // Only id counts, so two Services with the same id but different settings are equal, and
        // hashCode returns the id itself.
        return o instanceof Service && ((Service) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        // Shows serviceName, which is null when it was never set.
        return serviceName;
    }
}
