/*
 * Deserializes a JSON media object into a concrete Media subclass chosen from its "type" field,
 * with "b" mapping to Audio and "v" to Video. The same element is then passed to the context to be
 * deserialized as that class.
 */
package org.pritetix.model.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pritetix.model.entity.base.Media;

public class MediaGsonAdapter implements JsonDeserializer<Media> {

    @Override
    public Media deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The element must be a JSON object with a "type" member: without one, get returns null
        // and getAsString throws NullPointerException.
        String typeStr = json.getAsJsonObject().get("type").getAsString();

        Class<? extends Media> mediaClass;
        switch (typeStr) {
            case "b":
                mediaClass = Audio.class;
                break;

            case "v":
                mediaClass = Video.class;
                break;

            default:
                // Any other type value throws IllegalArgumentException, not JsonParseException.
                throw new IllegalArgumentException("Unknown media type: " + typeStr);
        }

        return context.deserialize(json, mediaClass);
    }

}
