/*
 * Turns results from the Gear data provider into strings and hands each one to a ResponseCommand,
 * along with the connection and channel id fixed at construction. Article data maps go through
 * GearArticleConverter into JSON. The language becomes a small two-key JSON object, and error
 * messages pass through unchanged.
 */
package org.pritetix.gear;

import android.util.Log;

import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

import org.pritetix.gear.data.GearArticleConverter;
import org.pritetix.gear.data.GearDataProvider;
import org.pritetix.model.entity.Language;

final class GearMessageResponder implements GearDataProvider.SendCommand {

    /**
     * Keeps delivery separate so the responder only builds text; GearProviderService supplies a
     * lambda that forwards to its own sendMessage.
     */
    interface ResponseCommand {
        void execute( GearProviderServiceConnection connection, final int channelId, final String json );
    }

    private GearProviderServiceConnection connection;
    private int channelId;
    private ResponseCommand responseCommand;

    GearMessageResponder( GearProviderServiceConnection connection, int channelId, ResponseCommand command ) {
        this.connection = connection;
        this.channelId = channelId;
        this.responseCommand = command;
    }

    @Override
    public void execute(List<DataMap> dataMaps) {
        // Drops the article data when the peer socket is no longer connected, so nothing is sent
        // on a closed link.
        if ( ! connection.isConnected() )
            return;
        Log.d( GearProviderService.TAG, "responding with data" );
        final GearArticleConverter converter = new GearArticleConverter( dataMaps );
        String json = converter.toJson();
        responseCommand.execute( connection, channelId, json );
    }

    @Override
    public void execute( Language language ) {
        // The keys are literal strings that the receiving side must match exactly; the result
        // holds a boolean under the RTL key and the service locale string under the locale key.
        JsonObject map = new JsonObject();
        map.addProperty(
            "WearApp.KEY_LANGUAGE_RTL",
            language.isRtl()
        );
        map.addProperty(
            "WearApp.KEY_LOCALE",
            language.getServiceIsoLocale()
        );
        responseCommand.execute( connection, channelId, new Gson().toJson( map ) );
    }
    @Override
    public void execute(String errorMessage) {
        if ( ! connection.isConnected() )
            return;
        Log.d( GearProviderService.TAG, "responding with error: " + errorMessage );
        // The error text is sent as is, not wrapped in JSON like the other two replies.
        responseCommand.execute( connection, channelId, errorMessage );
    }
}
