/*
 * Bundles article, audio and video live lists and answers two questions: whether exactly one item
 * exists across all three, and whether all three are empty.
 */
package org.pritetix.model.entity;

import java.util.ArrayList;

public class LiveFeedDataWrapper {

    private ArrayList<Article> mArticles;
    private ArrayList<LiveAudio> mAudios;
    private ArrayList<LiveVideo> mVideos;

    /**
     * Keeps the caller's list references as given; a null list makes hasOnlyOneLive and isEmpty
     * throw NullPointerException.
     */
    public LiveFeedDataWrapper(ArrayList<Article> articles, ArrayList<LiveAudio> audios, ArrayList<LiveVideo> videos) {
        this.mArticles = articles;
        this.mAudios = audios;
        this.mVideos = videos;
    }

    public ArrayList<Article> getArticles() {
        return mArticles;
    }

    public ArrayList<LiveAudio> getAudios() {
        return mAudios;
    }

    public ArrayList<LiveVideo> getVideos() {
        return mVideos;
    }

    /**
     * True only when the total is one item: one article with no audios or videos is true, but one
     * article plus one audio is false.
     */
    public boolean hasOnlyOneLive() {
        return (mArticles.size() == 1 && mAudios.isEmpty() && mVideos.isEmpty())
                || (mAudios.size() == 1 && mArticles.isEmpty() && mVideos.isEmpty())
                || (mVideos.size() == 1 && mAudios.isEmpty() && mArticles.isEmpty());
    }

    public boolean isEmpty() {
        boolean result = mArticles.isEmpty() &&
                mAudios.isEmpty() &&
                mVideos.isEmpty();

        return result;
    }
}
