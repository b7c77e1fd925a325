/*
 * Holds the app configuration that Gson fills from JSON, and carries it between Android components
 * as a Parcelable. The top-level Config holds contact strings, a news-cast zone id, lists of
 * social media links and of audio and video live streams, and a CustomJson block. CustomJson nests
 * a RecommendedUpdate, which holds one PlatformInfo for phones and one for TV. The two
 * recommended-update getters walk that chain and return an ApiResult whether or not each link is
 * present. Every nested type writes its fields to a Parcel in a fixed order and reads them back in
 * the same order in its Parcel constructor.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.pritetix.misc.ApiResult;
import org.pritetix.utils.UiUtils;

/**
 * Config Json object
 */

public class Config implements Parcelable {

    /**
     * Gson fills this from the JSON key "socialMedias", not from the field name. The same holds
     * for the two stream lists below.
     */
    @SerializedName("socialMedias")
    private List<SocialMedia> socialMediaList;
    /**
     * The audio and video stream lists are written to the Parcel, but no getter in this class
     * returns them.
     */
    @SerializedName("audioLiveStreams")
    private List<LiveStream> audioLiveStreamList;
    @SerializedName("videoLiveStreams")
    private List<LiveStream> videoLiveStreamList;
    private String feedbackEmail;
    private String bugReportEmail;
    private String twitterHandleTwitter;
    /**
     * A boxed Integer so that a missing JSON value stays null rather than becoming 0.
     */
    private Integer newsCastZoneId;
    private String bestPracticesUrl;
    /**
     * Source of the recommended-update info read by getRecommendedUpdateMobileAppInfo and
     * getRecommendedUpdateTvAppInfo.
     */
    private CustomJson customJson;

    public Config() {
    }

    public String getBestPracticesUrl() {
        return bestPracticesUrl;
    }

    public String getBugReportEmail() {
        return bugReportEmail;
    }

    public CustomJson getCustomJson() {
        return customJson;
    }

    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    /**
     * Wraps the id in a raw ApiResult, so callers get a wrapper even when the id is null.
     */
    public ApiResult getNewsCastZoneId() {
        return new ApiResult<>(newsCastZoneId);
    }

    /**
     * Checks customJson, then recommendedUpdate, then android for null, left to right, so no
     * getter runs on a null. For example, if customJson is present but recommendedUpdate is null,
     * the chain stops at the second check and the method returns ApiResult(null).
     */
    public ApiResult getRecommendedUpdateMobileAppInfo() {
        if (getCustomJson() != null && getCustomJson().getRecommendedUpdate() != null && getCustomJson().getRecommendedUpdate().getAndroid() != null) {
            return new ApiResult<>(getCustomJson().getRecommendedUpdate().getAndroid());
        }
        return new ApiResult<>(null);
    }

    /**
     * Same null-safe walk as the phone variant, but it ends at the androidTv entry.
     */
    public ApiResult getRecommendedUpdateTvAppInfo() {
        if (getCustomJson() != null && getCustomJson().getRecommendedUpdate() != null && getCustomJson().getRecommendedUpdate().getAndroidTv() != null) {
            return new ApiResult<>(getCustomJson().getRecommendedUpdate().getAndroidTv());
        }
        return new ApiResult<>(null);
    }

    public List<SocialMedia> getSocialMediaList() {
        return socialMediaList;
    }

    public String getTwitterHandleTwitter() {
        return twitterHandleTwitter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is three strings, then the id, then bestPracticesUrl, then the audio,
        // video and social lists, then customJson. The Parcel constructor must read in exactly
        // this order, or every later field gets the wrong bytes.
        dest.writeString(this.feedbackEmail);
        dest.writeString(this.bugReportEmail);
        dest.writeString(this.twitterHandleTwitter);
        // writeValue stores a type tag with the value, so a null Integer survives the round trip.
        // writeInt could not hold null.
        dest.writeValue(this.newsCastZoneId);
        dest.writeString(this.bestPracticesUrl);
        // writeTypedList writes a marker for a null list, and createTypedArrayList turns that
        // marker back into null rather than an empty list.
        dest.writeTypedList(this.audioLiveStreamList);
        dest.writeTypedList(this.videoLiveStreamList);
        dest.writeTypedList(this.socialMediaList);
        // writeParcelable also writes the class name, and it accepts null. The reader uses
        // readParcelableCompat to match.
        dest.writeParcelable(this.customJson, flags);
    }

    /**
     * Mirrors writeToParcel field by field. Reordering either side alone corrupts the object that
     * is read back.
     */
    protected Config(Parcel in) {
        this.feedbackEmail = in.readString();
        this.bugReportEmail = in.readString();
        this.twitterHandleTwitter = in.readString();
        // readValue returns Object, so the cast recovers the Integer. A null written by writeValue
        // comes back as null.
        this.newsCastZoneId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.bestPracticesUrl = in.readString();
        this.audioLiveStreamList = in.createTypedArrayList(LiveStream.CREATOR);
        this.videoLiveStreamList = in.createTypedArrayList(LiveStream.CREATOR);
        this.socialMediaList = in.createTypedArrayList(SocialMedia.CREATOR);
        // Reads back the nested object that writeParcelable wrote, passing CustomJson.class so the
        // right type is built.
        this.customJson = UiUtils.readParcelableCompat(in, CustomJson.class);
    }

    /**
     * The Android Parcel machinery finds this static CREATOR to rebuild Config objects and to
     * allocate typed arrays of them.
     */
    public static final Parcelable.Creator<Config> CREATOR = new Parcelable.Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel source) {
            return new Config(source);
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };

    /**
     * Extra configuration nested inside Config. Several JSON keys here use different casing from
     * the field names, so SerializedName maps them.
     */
    public static class CustomJson implements Parcelable {

        @SerializedName("EditorsChoiceWidgetId")
        private Integer editorsChoiceWidgetId;
        /**
         * The JSON key uses "ID" in capitals, while the field uses "Id".
         */
        @SerializedName("TopStoryWidgetID")
        private Integer topStoryWidgetId;
        private String newsCastTitle;
        private String newsCastImage;
        private String newsCastIntro;
        /**
         * The JSON key "TestPageJSON" fills testPageUrl, so the field name does not match its key.
         */
        @SerializedName("TestPageJSON")
        private String testPageUrl;

        private RecommendedUpdate recommendedUpdate;

        public CustomJson() {
        }

        public Integer getEditorsChoiceWidgetId() {
            return editorsChoiceWidgetId;
        }

        public String getNewsCastImage() {
            return newsCastImage;
        }

        public String getNewsCastIntro() {
            return newsCastIntro;
        }

        public String getNewsCastTitle() {
            return newsCastTitle;
        }

        public RecommendedUpdate getRecommendedUpdate() {
            return recommendedUpdate;
        }

        public String getTestPageUrl() {
            return testPageUrl;
        }

        public Integer getTopStoryWidgetId() {
            return topStoryWidgetId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Integer ids go through writeValue so a null id survives. The string order image,
            // title, intro, test page url differs from the field order and must match the
            // constructor below.
            dest.writeValue(this.editorsChoiceWidgetId);
            dest.writeValue(this.topStoryWidgetId);
            dest.writeString(this.newsCastImage);
            dest.writeString(this.newsCastTitle);
            dest.writeString(this.newsCastIntro);
            dest.writeString(this.testPageUrl);
            // The nested RecommendedUpdate goes last and may be null. The constructor reads it
            // with readParcelableCompat.
            dest.writeParcelable(this.recommendedUpdate, flags);
        }

        /**
         * Reads the two ids, then image, title, intro and test page url, then recommendedUpdate.
         * This matches the write order above.
         */
        protected CustomJson(Parcel in) {
            this.editorsChoiceWidgetId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.topStoryWidgetId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.newsCastImage = in.readString();
            this.newsCastTitle = in.readString();
            this.newsCastIntro = in.readString();
            this.testPageUrl = in.readString();
            this.recommendedUpdate = UiUtils.readParcelableCompat(in, RecommendedUpdate.class);
        }

        public static final Parcelable.Creator<CustomJson> CREATOR = new Parcelable.Creator<CustomJson>() {
            @Override
            public CustomJson createFromParcel(Parcel source) {
                return new CustomJson(source);
            }

            @Override
            public CustomJson[] newArray(int size) {
                return new CustomJson[size];
            }
        };

        /**
         * Holds the per-platform update info. Either entry may be null, which the Config getters
         * check before unwrapping.
         */
        public static class RecommendedUpdate implements Parcelable {

            private PlatformInfo android;
            private PlatformInfo androidTv;

            public RecommendedUpdate() {
            }

            public PlatformInfo getAndroid() {
                return android;
            }

            public PlatformInfo getAndroidTv() {
                return androidTv;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // android is written before androidTv. The constructor must read them in that same
                // order, because both have the same type and would silently swap.
                dest.writeParcelable(this.android, flags);
                dest.writeParcelable(this.androidTv, flags);
            }

            protected RecommendedUpdate(Parcel in) {
                this.android = UiUtils.readParcelableCompat(in, PlatformInfo.class);
                this.androidTv = UiUtils.readParcelableCompat(in, PlatformInfo.class);
            }

            public static final Parcelable.Creator<RecommendedUpdate> CREATOR = new Parcelable.Creator<RecommendedUpdate>() {
                @Override
                public RecommendedUpdate createFromParcel(Parcel source) {
                    return new RecommendedUpdate(source);
                }

                @Override
                public RecommendedUpdate[] newArray(int size) {
                    return new RecommendedUpdate[size];
                }
            };

            /**
             * Plain version, title and message strings. They are written and read in that order.
             */
            public static class PlatformInfo implements Parcelable {

                private String version;
                private String title;
                private String message;

                public PlatformInfo() {
                }

                public String getMessage() {
                    return message;
                }

                public String getTitle() {
                    return title;
                }

                public String getVersion() {
                    return version;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.version);
                    dest.writeString(this.title);
                    dest.writeString(this.message);
                }

                protected PlatformInfo(Parcel in) {
                    this.version = in.readString();
                    this.title = in.readString();
                    this.message = in.readString();
                }

                public static final Parcelable.Creator<PlatformInfo> CREATOR = new Parcelable.Creator<PlatformInfo>() {
                    @Override
                    public PlatformInfo createFromParcel(Parcel source) {
                        return new PlatformInfo(source);
                    }

                    @Override
                    public PlatformInfo[] newArray(int size) {
                        return new PlatformInfo[size];
                    }
                };
            }
        }
    }

    /**
     * A live stream entry whose identity is its tubeId alone. equals and hashCode ignore url,
     * title and the other fields.
     */
    public static class LiveStream implements Parcelable {

        private int tubeId;

        /**
         * Parcel has no boolean write here, so this flag travels as a byte: 1 for true and 0 for
         * false.
         */
        private boolean is24;

        private String url;

        private String title;

        private String description;

        private Image image;

        public LiveStream() {
        }

        public String getDescription() {
            return description;
        }

        public Image getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public int getTubeId() {
            return tubeId;
        }

        public String getUrl() {
            return url;
        }

        public boolean is24() {
            return is24;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.tubeId);
            dest.writeByte(this.is24 ? (byte) 1 : (byte) 0);
            dest.writeString(this.url);
            dest.writeString(this.title);
            dest.writeString(this.description);
            dest.writeParcelable(this.image, flags);
        }

        protected LiveStream(Parcel in) {
            this.tubeId = in.readInt();
            // Any nonzero byte reads back as true, which matches the 1 written for true.
            this.is24 = in.readByte() != 0;
            this.url = in.readString();
            this.title = in.readString();
            this.description = in.readString();
            this.image = UiUtils.readParcelableCompat(in, Image.class);
        }

        public static final Parcelable.Creator<LiveStream> CREATOR = new Parcelable.Creator<LiveStream>() {
            @Override
            public LiveStream createFromParcel(Parcel source) {
                return new LiveStream(source);
            }

            @Override
            public LiveStream[] newArray(int size) {
                return new LiveStream[size];
            }
        };

        /**
         * Two LiveStreams are equal when their tubeIds match, even if url or title differ. For any
         * other argument, including null, it falls to Object.equals, which returns false because
         * the argument cannot be this instance.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof LiveStream) {
                return ((LiveStream) o).getTubeId() == this.getTubeId();
            } else {
                return super.equals(o);
            }
        }

        /**
         * Returns the tubeId itself, which keeps it consistent with equals. For example, two
         * streams with tubeId 7 both hash to 7 and count as one entry in a HashSet.
         */
        @Override
        public int hashCode() {
            return getTubeId();
        }
    }

    /**
     * A titled link. The two strings are parcelled as title, then url.
     */
    public static class SocialMedia implements Parcelable {

        private String title;
        private String url;

        public SocialMedia() {
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.url);
        }

        protected SocialMedia(Parcel in) {
            this.title = in.readString();
            this.url = in.readString();
        }

        public static final Parcelable.Creator<SocialMedia> CREATOR = new Parcelable.Creator<SocialMedia>() {
            @Override
            public SocialMedia createFromParcel(Parcel source) {
                return new SocialMedia(source);
            }

            @Override
            public SocialMedia[] newArray(int size) {
                return new SocialMedia[size];
            }
        };
    }

    /**
     * Only url has a getter. type, taken from the JSON key "Type", and the int id are still
     * carried through the Parcel.
     */
    public static class Image implements Parcelable {

        @SerializedName("Type")
        private String type;
        private int id;
        private String url;

        public String getUrl() {
            return url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is type, id, url. The constructor below reads them back in the same sequence.
            dest.writeString(this.type);
            dest.writeInt(this.id);
            dest.writeString(this.url);
        }

        protected Image(Parcel in) {
            this.type = in.readString();
            this.id = in.readInt();
            this.url = in.readString();
        }

        public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel source) {
                return new Image(source);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };
    }
}
