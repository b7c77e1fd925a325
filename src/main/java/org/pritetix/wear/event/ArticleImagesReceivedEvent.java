package org.pritetix.wear.event;

import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.pritetix.wear.WearArticle;

/**
 * The responsibility is to post the received list of {@link WearArticle}s to the active
 * {@link org.pritetix.wear.fragment.ArticleWearFragment}s so they can show newly received images.
 * {@link org.pritetix.wear.activity.MainWearActivity} posts this event after it updated the data of
 * the {@link org.pritetix.wear.adapter.ArticlePagerAdapter}.
 */
public class ArticleImagesReceivedEvent {

    //region FIELDS
    @NonNull private final ArrayList<WearArticle> mWearArticles;
    //endregion

    //region Constructor
    public ArticleImagesReceivedEvent(@NonNull final ArrayList<WearArticle> wearArticles) {
        // The list is held by reference: it is the same instance handed to the adapter's setData.
        mWearArticles = wearArticles;
    }

    @NonNull public ArrayList<WearArticle> getArticles() {
        return mWearArticles;
    }
    //endregion
}
