/*
 * Holds the full detail view of an article: structured content items, media lists, authors, and a
 * header media entry picked by imageMediaType and imageMediaId. Gson fills it from JSON through
 * the SerializedName keys, and the Parcelable code copies it between components.
 * getHeaderGraphicLayout and the getMain* methods work together to choose the header and its
 * media. splitHtml and preload prepare the content list before display, and the asArticleFor*
 * methods build light Article objects for bookmark, gallery and image screens.
 */
package org.pritetix.model.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.content.PrimaryRegionServices;

import org.pritetix.en.R;
import org.pritetix.model.entity.articlecontent.ArticleContentHtml;
import org.pritetix.model.entity.articlecontent.ArticleContentItem;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaAudio;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaGallery;
import org.pritetix.model.entity.articlecontent.media.ArticleContentMediaVideo;
import org.pritetix.utils.UiUtils;

public class ArticleDetail implements Parcelable {

    private ArrayList<Author> authors;
    @SerializedName("zone")
    private int categoryId;
    @SerializedName("zoneTitle")
    private String categoryTitle;
    /**
     * Parsed from the "contentJson" key as a list of typed items. splitHtml may later replace HTML
     * items with several smaller ones.
     */
    @SerializedName("contentJson")
    private List<ArticleContentItem> content;
    @SerializedName("galleries")
    private ArrayList<Gallery> galleryList;
    private String image;
    private String imageCaption;
    private String introduction;
    private Date lastUpdated;
    private boolean live = false;
    private Date pubDate;
    @SerializedName("relatedStories")
    private ArrayList<Article> relatedStoryList;
    @SerializedName("siteId")
    private int serviceId;
    private String title;
    private String twitter;
    private String type;
    private String url;
    @SerializedName("videos")
    private ArrayList<Video> videoList;
    @SerializedName("audios")
    private ArrayList<Audio> audioList;
    private int id;
    private Service service;

    /**
     * These two fields name the header media: the type must be exactly "p" or "v", and the id must
     * match an element of the gallery or video list. Neither field is parcelled.
     */
    private int imageMediaId;
    private String imageMediaType;

    public ArticleDetail() {
    }

    public ArticleDetail(int id, int serviceId, String url) {
        this.id = id;
        this.serviceId = serviceId;
        this.url = url;
    }

    /**
     * The read order must match writeToParcel field for field. A -1 long becomes a null date, and
     * a list written as null comes back as null.
     */
    protected ArticleDetail(Parcel in) {
        id = in.readInt();
        serviceId = in.readInt();
        title = in.readString();
        introduction = in.readString();
        long pubDateTime = in.readLong();
        pubDate = pubDateTime == -1 ? null : new Date(pubDateTime);
        url = in.readString();
        categoryId = in.readInt();
        categoryTitle = in.readString();
        image = in.readString();
        imageCaption = in.readString();
        type = in.readString();
        twitter = in.readString();
        long lastUpdatedTime = in.readLong();
        lastUpdated = lastUpdatedTime == -1 ? null : new Date(lastUpdatedTime);
        content = in.createTypedArrayList(ArticleContentItem.CREATOR);
        relatedStoryList = in.createTypedArrayList(Article.CREATOR);
        videoList = in.createTypedArrayList(Video.CREATOR);
        audioList = in.createTypedArrayList(Audio.CREATOR);
        galleryList = in.createTypedArrayList(Gallery.CREATOR);
        live = in.readByte() != 0x00; // true if byte !=0
        authors = in.createTypedArrayList(Author.CREATOR);
    }

    public static final Creator<ArticleDetail> CREATOR = new Creator<ArticleDetail>() {
        @Override
        public ArticleDetail createFromParcel(Parcel in) {
            return new ArticleDetail(in);
        }

        @Override
        public ArticleDetail[] newArray(int size) {
            return new ArticleDetail[size];
        }
    };

    private boolean hasMainAudio() {
        return false;
    }

    private boolean hasMainGallery() {
        // Compares the whole string exactly, unlike isPhotoGallery's case-insensitive substring
        // check on type.
        return "p".equals(imageMediaType);
    }

    private boolean hasMainVideo() {
        return "v".equals(imageMediaType);
    }

    /**
     * Builds a minimal Article for bookmarking. It holds a one-item gallery list whose placeholder
     * gallery has id 0, plus this detail's type. Title, url and introduction stay null.
     */
    public Article asArticleForBookmark() {
        Article article = new Article(id, serviceId);

        Gallery galleryForBookmark = new Gallery();
        galleryForBookmark.setId(0);

        List<Gallery> galleryList = new ArrayList<>();
        galleryList.add(galleryForBookmark);
        article.setGalleryList(galleryList);

        article.setType(this.type);

        return article;
    }

    /**
     * The Article gets the field galleryList itself, not getGalleryList, so it may be null. When
     * it is set, both objects share the same list.
     */
    public Article asArticleForGallery(ArticleContentMediaGallery contentMediaGallery) {
        Article article = new Article(id, serviceId);
        article.setTitle(contentMediaGallery.getTitle());
        article.setUrl(url);
        article.setIntroduction(contentMediaGallery.getGallery().getIntroduction());
        article.setCategoryTitle(getCategoryTitle());
        article.setGalleryList(galleryList);
        return article;
    }

    /**
     * Same as asArticleForBookmark, except the type is not copied, so the Article's classification
     * predicates all see a null type.
     */
    public Article asArticleForImageDetail() {
        Article article = new Article(id, serviceId);

        Gallery galleryForBookmark = new Gallery();
        galleryForBookmark.setId(0);

        List<Gallery> galleryList = new ArrayList<>();
        galleryList.add(galleryForBookmark);

        article.setGalleryList(galleryList);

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
        // Dates go out as -1 when null, since a long cannot carry null.
        dest.writeLong(pubDate != null ? pubDate.getTime() : -1L);
        dest.writeString(url);
        dest.writeInt(categoryId);
        dest.writeString(categoryTitle);
        dest.writeString(image);
        dest.writeString(imageCaption);
        dest.writeString(type);
        dest.writeString(twitter);
        dest.writeLong(lastUpdated != null ? lastUpdated.getTime() : -1L);
        // The content items go out before the media lists. The constructor reads them back in this
        // same position.
        dest.writeTypedList(content);
        dest.writeTypedList(relatedStoryList);
        dest.writeTypedList(videoList);
        dest.writeTypedList(audioList);
        dest.writeTypedList(galleryList);
        dest.writeByte((byte) (live ? 0x01 : 0x00)); // if live == true, byte = 1
        dest.writeTypedList(authors);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the id alone, matching hashCode, just as in Article.
        if (obj instanceof ArticleDetail) {
            ArticleDetail other = (ArticleDetail) obj;
            return getId() == other.getId();
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return getId();
    }

    /**
     * Stamps the first audio entry with the article's publish date and with its category id and
     * title as show id and title, then returns it. It changes the list element itself, and returns
     * null when the list is null or empty.
     */
    public Audio getArticleAudio() {
        if (getAudioList() != null && getAudioList().size() > 0) {
            Audio audio = getAudioList().get(0);
            audio.setPubDate(getPubDate());
            audio.setShowId(getCategoryId());
            audio.setShowTitle(getCategoryTitle());
            return audio;
        }
        return null;
    }

    /**
     * Same as getArticleAudio but for the video list. The video element is changed in place.
     */
    public Video getArticleVideo() {
        if (getVideoList() != null && getVideoList().size() > 0) {
            Video video = getVideoList().get(0);
            video.setPubDate(getPubDate());
            video.setShowId(getCategoryId());
            video.setShowTitle(getCategoryTitle());
            return video;
        }
        return null;
    }

    public ArrayList<Audio> getAudioList() {
        return audioList;
    }

    /**
     * Names are joined with three spaces between them, so a single author gives just that name and
     * none gives an empty string.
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

    public ArrayList<Author> getAuthors() {
        if (authors == null) {
            authors = new ArrayList<>();
        }

        return authors;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public List<ArticleContentItem> getContent() {
        // Returns a new empty list, which is not stored, when content is null, so loops over it
        // never need a null check.
        return this.content == null ? new ArrayList<>() : this.content;
    }

    public ArrayList<Gallery> getGalleryList() {
        if (galleryList == null) {
            galleryList = new ArrayList<>();
        }
        return galleryList;
    }

    /**
     * Picks the header layout in order gallery, video, audio, and uses the photo layout when none
     * applies. Each branch needs both the flag and a matching media id. For example,
     * imageMediaType "v" with no video whose id equals imageMediaId falls through to the photo
     * layout.
     */
    public int getHeaderGraphicLayout() {
        if (hasMainGallery() && getMainGallery() != null) {
            return R.layout.item_article_detail_header_gallery;
        }
        if (hasMainVideo() && getMainVideo() != null) {
            return R.layout.item_article_detail_header_video;
        }
        if (hasMainAudio() && getMainAudio() != null) {
            return R.layout.item_article_detail_header_audio;
        }
        return R.layout.item_article_detail_header_photo;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        // A null image gives the literal "placeholder_url". Otherwise the URL goes through
        // UiUtils.toSmallImageUrl.
        return image == null ? "placeholder_url" : UiUtils.toSmallImageUrl(image);
    }

    public String getImageCaption() {
        return imageCaption;
    }

    public String getIntroduction() {
        return introduction;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public ArticleContentMediaAudio getMainAudio() {
        if (hasMainAudio()) {
            for (Audio audio : getAudioList()) {
                if (audio.getId() == imageMediaId) {
                    return new ArticleContentMediaAudio(audio);
                }
            }
        }
        return null;
    }

    public Author getMainAuthor() {
        return getAuthors().isEmpty() ? null : getAuthors().get(0);
    }

    /**
     * Returns a new wrapper around the first gallery whose id equals imageMediaId, or null.
     * getGalleryList never returns null, so no check is needed here.
     */
    public ArticleContentMediaGallery getMainGallery() {
        if (hasMainGallery()) {
            for (Gallery gallery : getGalleryList()) {
                if (gallery.getId() == imageMediaId) {
                    return new ArticleContentMediaGallery(gallery);
                }
            }
        }
        return null;
    }

    public ArticleContentMediaVideo getMainVideo() {
        // The video list can be null, unlike the gallery list, so it is checked before the loop.
        if (hasMainVideo() && getVideoList() != null) {
            for (Video video : getVideoList()) {
                if (video.getId() == imageMediaId) {
                    return new ArticleContentMediaVideo(video);
                }
            }
        }
        return null;
    }

    public Date getPubDate() {
        return pubDate;
    }

    public ArrayList<Article> getRelatedStoryList() {
        // When the field is null, a fresh empty list is returned and not stored.
        return relatedStoryList != null ? relatedStoryList : new ArrayList<>();
    }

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

    public String getUrl() {
        // Replaces only the first "/a/" with "/asim/" in the returned string. The field keeps its
        // raw value.
        return url != null ? url.replaceFirst("/a/", "/asim/") : null;
    }

    public ArrayList<Video> getVideoList() {
        return videoList;
    }

    public boolean isArticle() {
        // Only p and v are checked here. There are no audio, live-blog or infographic checks as in
        // Article.
        return !isPhotoGallery() && !isVideo();
    }

    public boolean isLive() {
        return live;
    }

    public boolean isPhotoGallery() {
        return getType() != null && getType().toLowerCase().contains("p");
    }

    public boolean isVideo() {
        return getType() != null && getType().toLowerCase().contains("v");
    }

    /**
     * Calls preload on every content item with the given context and returns this, so the call can
     * be chained after parsing. Null content is treated as an empty list.
     */
    public ArticleDetail preload(Context context) {
        for (ArticleContentItem item : getContent()) {
            item.preload(context);
        }

        return this;
    }

    public void setAudioList(ArrayList<Audio> audioList) {
        this.audioList = audioList;
    }

    public void setAuthors(ArrayList<Author> authors) {
        this.authors = authors;
    }

    public void setContent(List<ArticleContentItem> content) {
        this.content = content;
    }

    public void setGalleryList(ArrayList<Gallery> galleryList) {
        this.galleryList = galleryList;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setVideoList(ArrayList<Video> videoList) {
        this.videoList = videoList;
    }

    /**
     * Replaces each HTML item with the paragraphs from splitParagraphs and keeps other items in
     * place. The counter i passed to each split is the number of HTML pieces made so far; non-HTML
     * items don't count. For example, if the first HTML item splits into 3 pieces, the next HTML
     * item gets 3. Null content is left null.
     */
    public void splitHtml() {
        if (this.content == null) {
            return;
        }

        List<ArticleContentItem> newContent = new ArrayList<>();
        int i = 0;

        for (ArticleContentItem item : this.content) {
            if (item instanceof ArticleContentHtml) {
                List<ArticleContentHtml> htmlItems = ((ArticleContentHtml) item).splitParagraphs(i);
                i += htmlItems.size();
                newContent.addAll(htmlItems);
            } else {
                newContent.add(item);
            }
        }

        // The field is swapped only once the whole new list is built, so the loop above never
        // changes the list it is walking.
        this.content = newContent;
    }
}
