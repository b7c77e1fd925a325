/*
 * An audio item in the article body. It wraps an Audio entity mapped from the "itemData" JSON
 * field, plus an identifier object and an html string. It is built either from an Audio or from a
 * parcel. Playback comes from ArticleContentMediaPlayable, using the audio's own playback URL. On
 * resume it keeps the player controller visible all the time.
 */
package org.pritetix.model.entity.articlecontent.media;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.ui.PlayerView;

import com.google.gson.annotations.SerializedName;

import org.pritetix.en.R;
import org.pritetix.model.entity.Audio;
import org.pritetix.model.entity.base.Media;
import org.pritetix.utils.UiUtils;

public class ArticleContentMediaAudio extends ArticleContentMediaPlayable {

    private ObjectIdentifier objectIdentifier;

    private String html;

    @SerializedName("itemData")
    private Audio audio;

    /**
     * Builds the identifier from the audio's id and sets html to an empty string, so a locally
     * built item has the same shape as a parsed one.
     */
    public ArticleContentMediaAudio(Audio audio) {
        objectIdentifier = new ObjectIdentifier(audio.getId());
        html = "";
        this.audio = audio;
    }

    /**
     * Reads the superclass data, then the identifier, html and audio, in the same order
     * writeToParcel writes them.
     */
    public ArticleContentMediaAudio(Parcel source) {
        super(source);
        objectIdentifier = UiUtils.readParcelableCompat(source, ObjectIdentifier.class);
        html = source.readString();
        audio = UiUtils.readParcelableCompat(source, Audio.class);
    }

    @Override
    public int getViewType() {
        return R.layout.item_article_detail_media_audio;
    }

    public Audio getAudio() {
        return audio;
    }

    @Override
    public int getAdapterId() {
        // Uses the audio's id as the adapter id, so two items with the same audio get the same id.
        return getAudio().getId();
    }

    @Override
    public String getTitle() {
        return audio.getTitle();
    }

    public String getPreviewImageUrl(int widthPx) {
        return UiUtils.getResizedUrl(audio.getImage(), widthPx, 0);
    }

    @Override
    public Media getMedia() {
        return getAudio();
    }

    @Override
    public String getPlaybackUrl() {
        return audio.getPlaybackUrl();
    }

    /**
     * Clears the audio's player-image flag. This changes the shared Audio object this item holds.
     */
    public void markMediaBackground() {
        audio.setHasPlayerImage(false);
    }

    @Override
    public void onResume(PlayerView playerView) {
        super.onResume(playerView);
        // A timeout of 0 together with hide-on-touch turned off keeps the controller on screen, so
        // the audio controls never disappear.
        playerView.setControllerShowTimeoutMs(0);
        playerView.setControllerHideOnTouch(false);
        playerView.showController();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(objectIdentifier, flags);
        dest.writeString(html);
        dest.writeParcelable(audio, flags);
    }

    /**
     * Holds the audio's identifier as a string and its type as an int, written in that order.
     */
    private static class ObjectIdentifier implements Parcelable {

        public static final Parcelable.Creator<ObjectIdentifier> CREATOR = new Parcelable.Creator<ObjectIdentifier>() {
            @Override
            public ObjectIdentifier createFromParcel(Parcel source) {
                return new ObjectIdentifier(source);
            }

            @Override
            public ObjectIdentifier[] newArray(int size) {
                return new ObjectIdentifier[size];
            }
        };

        @SerializedName("AudioItemIdentifier")
        private String audioItemIdentifier;

        @SerializedName("AudioType")
        private int audioType;

        protected ObjectIdentifier(Parcel source) {
            audioItemIdentifier = source.readString();
            audioType = source.readInt();
        }

        public ObjectIdentifier(int id) {
            // Stores the id as a decimal string, so an id of 42 becomes "42". The type is always 4
            // for items built this way.
            audioItemIdentifier = Integer.toString(id);
            audioType = 4;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(audioItemIdentifier);
            dest.writeInt(audioType);
        }
    }
}
