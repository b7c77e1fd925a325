/*
 * Parses a JSON message into path, articleId and serviceId through Gson reflection on the private
 * fields, and maps the path to an article action. fromJson yields null when the text is not valid
 * JSON, so callers must check the result before using the getters.
 */
package org.pritetix.gear.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.pritetix.wear.ArticleAction;

public final class GearMessage {

    private String path;

    private String articleId;
    private String serviceId;

    public static GearMessage fromJson( String data ) {
        Gson        gson = new Gson();
        GearMessage message;
        try {
            message = gson.fromJson( data, GearMessage.class );
        } catch ( JsonSyntaxException e ) {
            e.printStackTrace();
            message = null;
        }

        return message;
    }

    /**
     * Matching is exact and case-sensitive: "/openArticle" gives OPEN_ARTICLE, while
     * "/OpenArticle", a missing path or any other value gives null.
     */
    public ArticleAction.Action getAction() {
        if ( path == null ) {
            return null;
        }

        if ( path.equals( "/saveToBookmark" ) ) {
            return ArticleAction.Action.SAVE_BOOKMARK;
        }
        else if ( path.equals( "/openArticle" ) ) {
            return ArticleAction.Action.OPEN_ARTICLE;
        }

        return null;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getPath() {
        return path;
    }

    public String getServiceId() {
        return serviceId;
    }
}
