/*
 * Checks that GearArticleConverter turns wear DataMaps into a JSON object whose articles array
 * keeps only entries with an id of the form id-serviceId. The id is split at its single dash, and
 * title, category title and image pass through unchanged.
 */
package org.pritetix.gear.data;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.wearable.DataMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GearArticleConverterTest {

    /**
     * Builds one input article with the four keys the converter reads; category and image are the
     * same for every article.
     */
    private static DataMap article(String id, String title) {
        DataMap map = new DataMap();
        map.putString("WearApp.KEY_ARTICLE_ID", id);
        map.putString("WearApp.KEY_ARTICLE_TITLE", title);
        map.putString("WearApp.KEY_ARTICLE_CATEGORY_TITLE", "World");
        map.putString("WearApp.KEY_ARTICLE_IMAGE", "http://127.0.0.1/img.jpg");
        return map;
    }

    @Test
    public void keepsOnlyIdsWithOneDashAndSplitsServiceId() {
        // Three inputs: one dash, no dash, two dashes; only the first survives.
        String json = new GearArticleConverter(Arrays.asList(
                article("123-45", "Kept"), article("123", "No service"), article("1-2-3", "Too many"))).toJson();

        JsonArray articles = JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("articles");
        assertEquals(1, articles.size());
        JsonObject kept = articles.get(0).getAsJsonObject();
        // "123-45" splits into id "123" and service id "45".
        assertEquals("123", kept.get("id").getAsString());
        assertEquals("45", kept.get("serviceId").getAsString());
        assertEquals("Kept", kept.get("title").getAsString());
        assertEquals("World", kept.get("categoryTitle").getAsString());
        assertEquals("http://127.0.0.1/img.jpg", kept.get("image").getAsString());
    }
}
