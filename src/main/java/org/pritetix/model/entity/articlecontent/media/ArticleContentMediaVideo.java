/*
 * Wraps a Video as an article content block that the article detail list shows with the video item
 * layout, keyed by the video's id. Parceling goes through the parent first, then the id, the URL
 * string and the Video, so writeToParcel and the Parcel constructor must keep this same order. The
 * render listener is transient and never parceled, so it is null after Gson or Parcel recreation
 * until set again.
 */
package org.pritetix.model.entity.articlecontent.media;

import android.os.Parcel;

import androidx.media3.common.Player;

import listeners.VideoRenderListener;

import com.google.gson.annotations.SerializedName;

import org.pritetix.en.R;
import org.pritetix.model.entity.Video;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.UiUtils;

public class ArticleContentMediaVideo extends ArticleContentMediaPlayable{

    private int objectIdentifier;
    private String html;
    @SerializedName("itemData")
    private Video video;
    private transient Player.Listener renderListener;

    public ArticleContentMediaVideo(Video video){
        // The video id doubles as the list adapter id returned by getAdapterId.
        this.objectIdentifier = video.getId();
        this.html = video.getUrl();
        this.video = video;
    }

    public ArticleContentMediaVideo(Parcel in){
        super(in);
        this.objectIdentifier = in.readInt();
        this.html = in.readString();
        this.video = (Video) UiUtils.readParcelableCompat(in, Video.class);
    }

    @Override
    public int getViewType(){
        return R.layout.item_article_detail_media_video;
    }

    @Override
    public int getAdapterId(){
        return objectIdentifier;
    }

    public float getAspectRatio(){
        // Height over width, e.g. 1080 / 1920 gives 0.5625; this is float division, so a zero
        // width yields infinity or NaN instead of an exception.
        return (float) video.getHeight() / video.getWidth();
    }

    public Video getVideo(){
        return video;
    }

    public Player.Listener getRenderListener(){
        return renderListener;
    }

    public void setRenderListener(VideoRenderListener renderListener){
        this.renderListener = renderListener;
    }

    @Override
    public Media getMedia(){
        return getVideo();
    }

    public String getPreviewImageUrl(int itemWidth){
        int item = (int) itemWidth;
        return UiUtils.getRoundedResizedUrl(video.getImage(), item, 0, true);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        super.writeToParcel(dest, flags);
        dest.writeInt(this.objectIdentifier);
        dest.writeString(this.html);
        dest.writeParcelable(this.video, flags);
    }
}
