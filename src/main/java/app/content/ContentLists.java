/*
 * Bundles an article's related content lists, unwrapping the ApiResult-typed inputs and storing
 * the plain lists as given.
 */
package app.content;

import java.util.List;

import org.pritetix.misc.ApiResult;

/**
 * Simple wrapper class to be passed in place of article lists.
 */
public class ContentLists {

    private List photos;
    private List videos;
    private List audios;
    private List photoGalleries;
    private List related;
    private List tags;
    private List links;

    public ContentLists(ApiResult photos,
                        ApiResult videos,
                        ApiResult audios,
                        List related,
                        List tags,
                        ApiResult links) {
        // An empty ApiResult leaves the matching field null, so getPhotos, getVideos, getAudios
        // and getLinks can return null; callers must check before iterating.
        if (!photos.isEmpty()) {
            this.photos = (List) photos.get();
        }

        if (!videos.isEmpty()) {
            this.videos = (List) videos.get();
        }

        if (!audios.isEmpty()) {
            this.audios = (List) audios.get();
        }
        // Related and tags are stored without unwrapping, so they are null only if the caller
        // passed null.
        this.related = related;
        this.tags = tags;
        if (!links.isEmpty()) {
            this.links = (List) links.get();
        }
    }

    public List getAudios() {
        return audios;
    }

    public List getPhotos() {
        return photos;
    }

    public List getGalleries() {
        return photoGalleries;
    }

    public List getLinks() {
        return links;
    }

    public List getTags() {
        return tags;
    }

    public List getVideos() {
        return videos;
    }

    public List getRelated() {
        return related;
    }

}
