/*
 * Holds one news article as parsed by Gson, with the JSON keys given by the SerializedName
 * annotations, and carries it between Android components as a Parcelable. The lowercased type
 * string drives a set of substring predicates, and getTypeIcon and isNativeArticle combine them to
 * classify the article. The author and gallery getters create their lists on first use and keep
 * them. getService looks up and caches the service for serviceId. Two articles are equal when
 * their ids are equal, whatever their other fields hold.
 */
package org.pritetix.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.content.PrimaryRegionServices;

import org.pritetix.en.R;

public class Article implements Parcelable {

    private List<Author> authors;
    @SerializedName("canonical_url")
    private String canonicalUrl;
    @SerializedName("zone")
    private int categoryId;
    @SerializedName("zoneTitle")
    private String categoryTitle;
    @SerializedName("galleries")
    private List<Gallery> galleryList;
    private String content;
    @SerializedName("contenttype")
    private String contentType;
    private String image;
    private String introduction;
    private Date lastUpdated;
    /**
     * Starts false and is changed only by setLive or by the parcel byte, because Gson fills fields
     * only for keys that are present.
     */
    private boolean live = false;
    private Date pubDate;
    @SerializedName("relatedStories")
    private List<Article> relatedStoryList;
    @SerializedName("siteId")
    private int serviceId;
    private String title;
    private String twitter;
    private String type;
    private String url;
    @SerializedName("videos")
    private List<Video> videoList;
    private int id;
    /**
     * Gson skips transient fields, and neither field is parcelled, so a parsed or unparcelled copy
     * always starts at position 0 with the divider shown.
     */
    private transient int position = 0;
    private transient boolean showDivider = true;
    /**
     * Filled lazily by getService. It is never parsed on purpose or parcelled, so each copy redoes
     * the lookup from serviceId.
     */
    private Service service;

    public Article() {
    }

    public Article(int id, int serviceId) {
        this.id = id;
        this.serviceId = serviceId;
    }

    public Article(int id, int serviceId, String url) {
        this.id = id;
        this.serviceId = serviceId;
        this.url = url;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any field added or moved
     * must change both methods together. The boolean argument is not read and only keeps this
     * signature apart from other constructors.
     */
    protected Article(Parcel in, boolean fromParcel) {
        id = in.readInt();
        serviceId = in.readInt();
        title = in.readString();
        introduction = in.readString();
        long pubDateTime = in.readLong();
        // writeToParcel stores a null date as -1, so that marker turns back into null here.
        pubDate = pubDateTime == -1 ? null : new Date(pubDateTime);
        url = in.readString();
        categoryId = in.readInt();
        categoryTitle = in.readString();
        image = in.readString();
        type = in.readString();
        contentType = in.readString();
        twitter = in.readString();
        long lastUpdatedTime = in.readLong();
        lastUpdated = lastUpdatedTime == -1 ? null : new Date(lastUpdatedTime);
        content = in.readString();
        // Related stories are nested Articles and are rebuilt through this same CREATOR. A list
        // written as null comes back as null.
        relatedStoryList = in.createTypedArrayList(CREATOR);
        videoList = in.createTypedArrayList(Video.CREATOR);
        galleryList = in.createTypedArrayList(Gallery.CREATOR);
        live = in.readByte() != 0x00; // true if byte !=0
        authors = in.createTypedArrayList(Author.CREATOR);
        canonicalUrl = in.readString();
    }

    /**
     * Wraps a lone gallery as an article whose id is the gallery's id, with a one-item gallery
     * list and the gallery's introduction. Title, url and type stay null.
     */
    public static Article fromGallery(Gallery gallery, int serviceId) {
        Article article = new Article(gallery.getId(), serviceId);
        List<Gallery> galleryList = new ArrayList<>();
        galleryList.add(gallery);
        article.setGalleryList(galleryList);
        article.setIntroduction(gallery.getIntroduction());
        return article;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(serviceId);
        dest.writeString(title);
        dest.writeString(introduction);
        // Null dates go out as -1 because writeLong cannot carry null.
        dest.writeLong(pubDate != null ? pubDate.getTime() : -1L);
        dest.writeString(url);
        dest.writeInt(categoryId);
        dest.writeString(categoryTitle);
        dest.writeString(image);
        dest.writeString(type);
        dest.writeString(contentType);
        dest.writeString(twitter);
        dest.writeLong(lastUpdated != null ? lastUpdated.getTime() : -1L);
        dest.writeString(content);
        dest.writeTypedList(relatedStoryList);
        dest.writeTypedList(videoList);
        dest.writeTypedList(galleryList);
        dest.writeByte((byte) (live ? 0x01 : 0x00)); // if live == true, byte = 1
        dest.writeTypedList(authors);
        dest.writeString(canonicalUrl);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses only the id. Articles from different services that share an id therefore
        // count as equal, and hashCode returns the id to stay consistent with this.
        if (obj instanceof Article) {
            Article other = (Article) obj;
            return getId() == other.getId();
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return getId();
    }

    /**
     * Returns the first video from the list, or null when the list is null or empty. The canonical
     * URL is set on that same element, so the change also shows in getVideoList.
     */
    public Video getArticleVideo() {
        if (getVideoList() != null && getVideoList().size() > 0) {
            Video video = getVideoList().get(0);
            video.setCanonicalUrl(getCanonicalUrl());
            return video;
        }
        return null;
    }

    /**
     * Joins author names with three spaces and adds nothing after the last one, so ["A", "B"]
     * gives "A   B". With no authors it gives an empty string.
     */
    public String getAuthorNames() {
        StringBuilder authorNames = new StringBuilder();
        for (int i = 0; i < getAuthors().size(); i++) {
            authorNames.append(getAuthors().get(i).getName());
            if (i != getAuthors().size() - 1) {
                authorNames.append("   ");
            }
        }
        return authorNames.toString();
    }

    /**
     * Replaces a null list with an empty one and keeps it, so callers can add to the returned list
     * and the change persists.
     */
    public List<Author> getAuthors() {
        if (authors == null) {
            authors = new ArrayList<>();
        }
        return authors;
    }

    public String getCanonicalUrl() {
        return canonicalUrl;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public List<Gallery> getGalleryList() {
        if (galleryList == null) {
            galleryList = new ArrayList<>();
        }
        return galleryList;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        // A null image comes back as the literal "placeholder_url" rather than null.
        return image == null ? "placeholder_url" : image;
    }

    public String getIntroduction() {
        return introduction;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public Author getMainAuthor() {
        // The first author counts as the main one. getAuthors never returns null, so the only
        // cases are null or element 0.
        return getAuthors().isEmpty() ? null : getAuthors().get(0);
    }

    public int getPosition() {
        return position;
    }

    public Date getPubDate() {
        return pubDate;
    }

    public List<Article> getRelatedStoryList() {
        // When the field is null, a new empty list is returned and not stored, so anything added
        // to it is lost.
        return relatedStoryList != null ? relatedStoryList : new ArrayList<>();
    }

    /**
     * The lookup is retried on every call while it yields null, because only a non-null result is
     * cached.
     */
    public Service getService() {
        if (service == null) {
            service = PrimaryRegionServices.findServiceByIdOrNull(serviceId);
        }
        return service;
    }

    public String getTitle() {
        return title;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getType() {
        return type;
    }

    /**
     * Checks run in order gallery, video, audio, so the first match wins. A type of "pv" gets the
     * camera icon. It returns null when no check matches, hence the Integer return type.
     */
    public Integer getTypeIcon() {
        if (isPhotoGallery()) {
            return R.drawable.ic_photo_camera_white_24dp;
        } else if (isVideo()) {
            return R.drawable.ic_video_white_24dp;
        } else if (isAudio()) {
            return R.drawable.ic_audio_white_24dp;
        }
        return null;
    }

    public String getUrl() {
        // Only the first "/a/" is swapped for "/asim/". For example, "x/a/1/a/2" becomes
        // "x/asim/1/a/2". The stored url is left as it is.
        return url != null ? url.replaceFirst("/a/", "/asim/") : null;
    }

    public List<Video> getVideoList() {
        return videoList;
    }

    /**
     * Detail counts as loaded once content is non-null, even when it is empty.
     */
    public boolean hasDetail() {
        return getContent() != null;
    }

    public boolean isArticle() {
        // True whenever the type has neither "p" nor "v". A null type or an audio type still
        // counts as an article.
        return !isPhotoGallery() && !isVideo();
    }

    public boolean isAudio() {
        if (getType() == null) {
            return false;
        }
        String type = getType().toLowerCase();
        // Matches any of three letters anywhere in the lowercased type, so a multi-letter type can
        // be audio and something else at once.
        return (type.contains("c") || type.contains("b") || type.contains("f"));
    }

    public boolean isInfographic() {
        // The contentType match is exact and case-sensitive, unlike the type check.
        return getType() != null && getType().toLowerCase().contains("a")
                && getContentType() != null && getContentType().equals("Infographics");
    }

    public boolean isLive() {
        return live;
    }

    public boolean isLiveBlog() {
        return getType() != null && getType().toLowerCase().contains("l");
    }

    public boolean isNativeArticle() {
        // An article that is neither a live blog nor an infographic. These are the types this
        // class treats as plain text articles.
        return (isArticle() && !isLiveBlog() && !isInfographic());
    }

    public boolean isPhotoGallery() {
        return getType() != null && getType().toLowerCase().contains("p");
    }

    public boolean isVideo() {
        return getType() != null && getType().toLowerCase().contains("v");
    }

    public void setAuthors(List<Author> authors) {
        this.authors = authors;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGalleryList(List<Gallery> galleryList) {
        this.galleryList = galleryList;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * No setter turns the divider back on. A fresh instance is the only way to show it again.
     */
    public void setShouldHideDivider() {
        this.showDivider = false;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoList(List<Video> videoList) {
        this.videoList = videoList;
    }

    public boolean showDivider() {
        return showDivider;
    }

    @Override
    public String toString() {
        // Prints the cached service's id when the lookup succeeds, and falls back to the raw
        // serviceId otherwise. Calling this also fills the service cache.
        return super.toString() + " ID: " + getId() + " service ID "
                + (getService() != null ? getService().getId() : serviceId);
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in, true);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
