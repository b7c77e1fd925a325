/*
 * Groups a media item, its optional show category and a playlist that is sure to contain the item.
 */
package org.pritetix.model.entity;

import java.util.ArrayList;
import java.util.List;

import org.pritetix.misc.ApiResult;
import org.pritetix.model.entity.base.Media;

public class MediaShowWrapper {

    private Media media;
    private List<Media> playlist;
    private Category show;

    /**
     * The list is copied in order, and the media is put first only if no element equals it: [B, C]
     * with A gives [A, B, C], while [B, A] stays as it is. A null or empty category leaves show
     * null, and mediaList must not be null.
     */
    public MediaShowWrapper(Media media, ApiResult<Category> category, List<? extends Media> mediaList) {
        this.media = media;
        if (category != null && !category.isEmpty()) {
            this.show = category.get();
        }
        playlist = new ArrayList<>();
        boolean contains = false;
        for (Media item : mediaList) {
            if (item.equals(media)) {
                contains = true;
            }
            playlist.add(item);
        }
        if (!contains) {
            playlist.add(0, media);
        }
    }

    public Media getMedia() {
        return media;
    }

    public List<Media> getPlaylist() {
        return playlist;
    }

    public Category getShow() {
        return show;
    }
}
