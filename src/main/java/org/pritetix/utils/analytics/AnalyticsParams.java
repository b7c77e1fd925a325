/*
 * Collects optional analytics values through chained setters and flattens them into a key-value
 * map for reporting. Each setter stores one value and returns the same instance, so calls can be
 * chained. toParamMap then builds a new map that always holds the property id, entity,
 * report-suite account, platform keys and proxy name, and adds each other key only when its field
 * is non-null. The platform keys depend on television mode, and the property values come from the
 * preselected primary service at the moment toParamMap runs, not when the setters were called.
 */
package org.pritetix.utils.analytics;

import java.util.HashMap;

import app.content.PrimaryRegionServices;

import org.pritetix.RfeApplication;
import org.pritetix.utils.UiUtils;

public class AnalyticsParams {

    private String section;
    private String contentType;
    private String subcontentType;
    private String pageTitle;
    private String pageName;
    private String headline;
    private String byline;
    private String pubDate;
    private String pubHour;
    private Integer articleUid;
    private String audioName;
    private String videoName;
    private String platform;
    private String shareType;
    private String searchKeyword;
    private String language;
    private String languageService;
    private String tags;
    private String propertyName;
    private String propertyId;
    private String mediaType;
    private String mediaName;
    private String streamQuality;
    private String proxyStatus;
    private String appEvents;
    private String trackEventType;
    private String slugValue;
    private String ottType;
    private Integer audioLength;
    private Integer videoLength;

    /**
     * Package-private, so only code in this package can create instances; every field starts null,
     * and a null field leaves its key out of the map.
     */
    AnalyticsParams() {}

    public AnalyticsParams setArticleUid(Integer articleUid) {
        // A negative id is negated before storing, e.g. -42 is stored as 42, while 42 is stored
        // unchanged. Unlike the other setters this one reads the value through auto-unboxing, so
        // the argument must be non-null.
        this.articleUid = articleUid < 0 ? articleUid * -1 : articleUid; // ensure positive articleUid
        return this;
    }

    public AnalyticsParams setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public AnalyticsParams setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
        return this;
    }

    public AnalyticsParams setLanguage(String language) {
        this.language = language;
        return this;
    }

    public AnalyticsParams setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public AnalyticsParams setSubcontentType(String subcontentType) {
        this.subcontentType = subcontentType;
        return this;
    }

    public AnalyticsParams setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
        return this;
    }

    public AnalyticsParams setTags(String tags) {
        this.tags = tags;
        return this;
    }

    public AnalyticsParams setPubDate(String pubDate) {
        this.pubDate = pubDate;
        return this;
    }

    public AnalyticsParams setPubHour(String pubHour) {
        this.pubHour = pubHour;
        return this;
    }

    public AnalyticsParams setPropertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    public AnalyticsParams setShareType(String shareType) {
        this.shareType = shareType;
        return this;
    }

    public AnalyticsParams setMediaType(String mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public AnalyticsParams setMediaName(String mediaName) {
        this.mediaName = mediaName;
        return this;
    }

    public AnalyticsParams setProxyStatus(String proxyStatus) {
        this.proxyStatus = proxyStatus;
        return this;
    }

    public AnalyticsParams setAppEvents(String appEvents) {
        this.appEvents = appEvents;
        return this;
    }

    public AnalyticsParams setTrackEventType(String trackEventType) {
        this.trackEventType = trackEventType;
        return this;
    }

    /**
     * Stored in slugValue and written to the map under the key "slug".
     */
    public AnalyticsParams setSlug(String slug) {
        this.slugValue = slug;
        return this;
    }

    public AnalyticsParams setOttType(String ottType) {
        this.ottType = ottType;
        return this;
    }

    /**
     * Lengths stay Integer objects and are put into the map as numbers, not strings.
     */
    public AnalyticsParams setVideoLength(Integer videoLength) {
        this.videoLength = videoLength;
        return this;
    }

    public AnalyticsParams setAudioLength(Integer audioLength) {
        this.audioLength = audioLength;
        return this;
    }

    public AnalyticsParams setHeadline(String headline) {
        this.headline = headline;
        return this;
    }

    public AnalyticsParams setByline(String byline) {
        this.byline = byline;
        return this;
    }

    public AnalyticsParams setSection(String section) {
        this.section = section;
        return this;
    }

    public AnalyticsParams setLanguageService(String languageService) {
        this.languageService = languageService;
        return this;
    }

    public AnalyticsParams setVideoName(String videoName) {
        this.videoName = videoName;
        return this;
    }

    public AnalyticsParams setAudioName(String audioName) {
        this.audioName = audioName;
        return this;
    }

    /**
     * Fixed keys go in first and optional keys after, each under a snake_case name. Because a
     * HashMap keeps only the last value for a key, a later put replaces an earlier one with the
     * same key. Each call builds a fresh raw map whose values are Strings or Integers, so the
     * caller owns it.
     */
    public HashMap toParamMap() {
        HashMap paramMap = new HashMap();

        // The preselected primary service is looked up again for each of these three keys rather
        // than held in a local.
        paramMap.put("property_id", PrimaryRegionServices.getPreselectedPrimary().getPropertyId());
        // The entity is the language service up to its first space, e.g. "Alpha Beta" gives
        // "Alpha". A name with no space gives the whole string, and an empty name gives an empty
        // entity.
        String entity = PrimaryRegionServices.getPreselectedPrimary().getLanguageService().split(" ")[0];
        paramMap.put("entity", entity);
        paramMap.put("rsid_acct", PrimaryRegionServices.getPreselectedPrimary().getRsid());
        // Television mode selects the "ott" set of platform values and every other mode the "news
        // app" set, so all four platform keys are present in every map.
        if (UiUtils.isTelevisionMode() == true) {
            paramMap.put("app_type", "customJS");
            paramMap.put("platform", "ott");
            paramMap.put("platform_short", "o");
            paramMap.put("platform_type", "ott");
        } else {
            paramMap.put("app_type", "native");
            paramMap.put("platform", "news app");
            paramMap.put("platform_short", "a");
            paramMap.put("platform_type", "news app");
        }

        if (language != null) {
            paramMap.put("language", language);
        }
        if (languageService != null) {
            paramMap.put("language_service", languageService);
        }
        if (section != null) {
            paramMap.put("section", section);
        }
        if (contentType != null) {
            paramMap.put("content_type", contentType);
        }
        if (subcontentType != null) {
            paramMap.put("subcontent_type", subcontentType);
        }
        if (pageTitle != null) {
            paramMap.put("page_title", pageTitle);
        }
        if (pageName != null) {
            paramMap.put("page_name", pageName);
        }
        if (headline != null) {
            paramMap.put("headline", headline);
        }
        if (byline != null) {
            paramMap.put("byline", byline);
        }
        if (pubDate != null) {
            paramMap.put("pub_date", pubDate);
        }
        if (pubHour != null) {
            paramMap.put("pub_hour", pubHour);
        }
        // article_uid holds the already non-negative value stored by setArticleUid.
        if (articleUid != null) {
            paramMap.put("article_uid", articleUid);
        }
        if (audioName != null) {
            paramMap.put("audio_name", audioName);
        }
        if (videoName != null) {
            paramMap.put("video_name", videoName);
        }
        if (platform != null) {
            paramMap.put("platform", platform);
        }
        if (shareType != null) {
            paramMap.put("share_type", shareType);
        }
        if (searchKeyword != null) {
            paramMap.put("search_keyword", searchKeyword);
        }
        if (entity != null) {
            paramMap.put("entity", entity);
        }
        if (tags != null) {
            paramMap.put("tags", tags);
        }
        if (propertyName != null) {
            paramMap.put("property_name", propertyName);
        }
        if (propertyId != null) {
            paramMap.put("property_id", propertyId);
        }
        if (mediaType != null) {
            paramMap.put("media_type", mediaType);
        }
        if (mediaName != null) {
            paramMap.put("media_name", mediaName);
        }
        if (streamQuality != null) {
            paramMap.put("stream_quality", streamQuality);
        }
        if (proxyStatus != null) {
            paramMap.put("proxy_status", proxyStatus);
        }
        if (appEvents != null) {
            paramMap.put("app_events", appEvents);
        }

        // proxy_name is always present and reflects the push manager's proxy state when the map is
        // built, not when the setters ran.
        if (RfeApplication.getInstance().getPushManager().isProxyActive()) {
            paramMap.put("proxy_name", "outline");
        } else {
            paramMap.put("proxy_name", "none");
        }

        if (trackEventType != null) {
            paramMap.put("track_event_type", trackEventType);
        }
        // ott_type is added only in television mode, so a value set outside that mode is dropped.
        if (UiUtils.isTelevisionMode() == true && ottType != null) {
            paramMap.put("ott_type", ottType);
        }

        if (slugValue != null) {
            paramMap.put("slug", slugValue);
        }
        if (videoLength != null) {
            paramMap.put("video_length", videoLength);
        }

        if (audioLength != null) {
            paramMap.put("audio_length", audioLength);
        }
        // Integer values (article_uid, video_length, audio_length) keep their numeric type here.
        return paramMap;
    }

}
