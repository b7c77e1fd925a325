/*
 * Socket type the Samsung Accessory SDK uses for each accepted watch connection. It decodes
 * incoming bytes as UTF-8 text and forwards them, together with itself and the channel id, to the
 * GearProviderService set through setService. It also tells that service when the link drops. When
 * no service is set, received data is only logged and then dropped.
 */
package org.pritetix.gear;

import android.util.Log;

import com.samsung.android.sdk.accessory.SASocket;

import java.io.UnsupportedEncodingException;

public class GearProviderServiceConnection extends SASocket {

    private GearProviderService service = null;

    protected GearProviderServiceConnection() {
        super( GearProviderServiceConnection.class.getName() );
        Log.d( GearProviderService.TAG, "socket created" );
    }

    @Override
    public void onError( int channelId, String errorMessage, int errorCode ) {
        Log.d( GearProviderService.TAG, "onError: channelId = " + channelId + " errorMsg = " + errorMessage );
    }

    @Override
    public void onReceive( int channelId, byte[] data ) {
        Log.d( GearProviderService.TAG, "onReceive: channelId = " + channelId );
        String message = null;
        try {
            // If UTF-8 decoding were unsupported, message stays null and onMessageReceived drops
            // it after logging.
            message = new String( data, "UTF-8" );
        } catch ( UnsupportedEncodingException e ) {
            e.printStackTrace();
        }
        // Reads the field once into a local, so a concurrent setService(null) cannot clear it
        // between the null check and the call.
        GearProviderService service = this.service;
        if ( service != null )
            service.onMessageReceived( message, this, channelId );
    }

    @Override
    protected void onServiceConnectionLost( int reason ) {
        GearProviderService service = this.service;
        // Notifies the service before logging, so the socket leaves the service's map; reasons
        // other than the three below are not logged.
        if ( service != null )
            service.onConnectionLost( this );
        switch ( reason ) {
            case 521:
                Log.d( GearProviderService.TAG,  "onServiceConnectionLost: reason = CONNECTION_LOST_DEVICE_DETACHED" );
                break;
            case 513:
                Log.d( GearProviderService.TAG,  "onServiceConnectionLost: reason = CONNECTION_LOST_PEER_DISCONNECTED" );
                break;
            case 512:
                Log.d( GearProviderService.TAG,  "onServiceConnectionLost: reason = CONNECTION_LOST_UNKNOWN_REASON" );
                break;
        }
    }

    /**
     * Set by the service on a successful connection, and cleared with null on connection loss or
     * when the service is destroyed.
     */
    void setService( GearProviderService service ) {
        this.service = service;
    }
}
