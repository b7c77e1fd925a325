/*
 * Turns wearable DataMaps describing articles into one Gson-serialized JSON object of the form
 * {"articles":[...]}. The constructor does all the conversion into the private TopStories and
 * TopStory holders, and toJson only serializes that fixed result, so it can be called any number
 * of times.
 */
package org.pritetix.gear.data;

import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public final class GearArticleConverter {

    private TopStories topStories;

    public GearArticleConverter( List<DataMap> dataMaps ) {
        topStories = new TopStories();

        for ( DataMap dataMap : dataMaps ) {
            String   id           = dataMap.getString( "WearApp.KEY_ARTICLE_ID" );
            // The id value carries two parts joined by a dash: "123-7" gives id "123" and
            // serviceId "7", while "123", "1-2-3" or "123-" (split drops the trailing empty part)
            // give a length other than 2, and that entry is skipped.
            String[] strArticleId = id.split( "-" );

            if ( strArticleId.length != 2 ) {
                continue;
            }

            TopStory article = new TopStory();

            article.id = strArticleId[ 0 ];
            article.serviceId = strArticleId[ 1 ];
            article.title = dataMap.getString( "WearApp.KEY_ARTICLE_TITLE" );
            article.categoryTitle = dataMap.getString( "WearApp.KEY_ARTICLE_CATEGORY_TITLE" );
            article.introduction = dataMap.get( "WearApp.KEY_ARTICLE_INTRODUCTION" );
            article.publishDate = dataMap.get( "WearApp.KEY_ARTICLE_PUB_DATE" );
            article.image = dataMap.get( "WearApp.KEY_ARTICLE_IMAGE" );

            topStories.articles.add( article );
        }
    }

    @SuppressWarnings( "unused" )
    private static final class TopStories {
        List<TopStory> articles;

        TopStories() {
            articles = new ArrayList<>();
        }
    }

    @SuppressWarnings( "unused" )
    private static final class TopStory {
        String id;
        String serviceId;
        String title;
        String categoryTitle;
        String introduction;
        String publishDate;
        String image;
    }

    /**
     * Gson writes the holder field names as JSON keys, so renaming a TopStory field changes the
     * output format.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson( topStories );
    }
}
