/*
 * Gson deserializer that reads the objectType and itemType fields, plus itemSubType for embeds, of
 * an article content object. It asks the matching family's getClass for the concrete type and lets
 * the context deserialize the same JSON into that class.
 */
package org.pritetix.model.entity.articlecontent;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ArticleContentGsonAdapter implements JsonDeserializer<ArticleContentItem>
{
    @Override
    public ArticleContentItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // objectType and itemType must be present: JsonObject.get returns null for a missing key,
        // and getAsString on that null fails.
        JsonObject jsonObject = json.getAsJsonObject();
        String objectType = jsonObject.get("objectType").getAsString();
        String itemType = jsonObject.get("itemType").getAsString();
        Class<?> clazz = null;

        // fromString uses Enum.valueOf, so an unknown objectType throws IllegalArgumentException
        // rather than JsonParseException.
        ArticleContentItem.ArticleContentType type = ArticleContentItem.ArticleContentType.fromString(objectType);
        switch (type) {

            case MEDIA:
                clazz = ArticleContentMedia.getClass(itemType);
                break;
             case HTML:
                 clazz = ArticleContentHtml.getClass(itemType);
                 break;
            case EMBED:
                String itemSubType = jsonObject.get("itemSubType").getAsString();
                clazz = ArticleContentEmbed.getClass(itemType, itemSubType);
                if (clazz == null) {
                    throw new JsonParseException("Unknown combination of article content types - objectType: " + objectType + " itemType: " + itemType + " itemSubType: " + itemSubType);
                }
                break;
             default:
                 clazz = null;
        }

        if (clazz == null) {
            throw new JsonParseException("Unknown combination of article content types - objectType: " + objectType + " itemType: " + itemType);
        }

        return context.deserialize(json, clazz);
    }
}
