/*
 * Connects the SendCommand transport to WearDataProviderBase by overriding its three send methods.
 * Each one passes its payload straight to the command given at construction and ignores the
 * Context. The constructor also replaces the base image strategy with one that stores a Base64
 * string.
 */
package org.pritetix.gear.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.google.android.gms.wearable.DataMap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.pritetix.model.entity.Language;
import org.pritetix.wear.data.WearDataProviderBase;

/**
 * Hands the three wear payloads (top stories, primary service language, error key) to a
 * SendCommand instead of the DataApi. The Gear reply is JSON text, so each image is put into its
 * DataMap as a Base64 JPEG string rather than an Asset.
 */
public class GearDataProvider extends WearDataProviderBase {

    public interface SendCommand {
        void execute(List<DataMap> dataMaps);

        void execute(Language language);

        void execute(String errorMessage);
    }

    private final SendCommand command;

    public GearDataProvider(SendCommand command) {
        super();
        this.command = command;
        // Set after super(), so it replaces whatever strategy the base constructor installed.
        mPutImageToDataMapStrategy = GearDataProvider::putBase64ToDataMap;
    }

    private static void putBase64ToDataMap(DataMap item, Bitmap bitmap) {
        final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteStream);
        // The bitmap is recycled here, so callers must not use it after handing it over.
        bitmap.recycle();
        // NO_WRAP keeps the encoded string on one line, with no newlines inside the value.
        item.putString("WearApp.KEY_ARTICLE_IMAGE", Base64.encodeToString(byteStream.toByteArray(), Base64.NO_WRAP));
    }

    @Override
    protected void send(Context context, ArrayList<DataMap> list) {
        command.execute(list);
    }

    @Override
    public void send(Context context, Language language) {
        command.execute(language);
    }

    @Override
    protected void send(Context context, String errorKey) {
        command.execute(errorKey);
    }
}
