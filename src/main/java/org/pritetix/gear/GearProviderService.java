/*
 * Runs as a Samsung Accessory agent that accepts connections only from one named watch app, keeps
 * each live socket in a map by peer id, and answers the JSON requests those sockets deliver. A
 * request flows from GearProviderServiceConnection.onReceive into onMessageReceived, which
 * dispatches on the message path. Two paths build a GearMessageResponder and a GearDataProvider to
 * send data back, and two run an ArticleAction locally with no reply. Replies are written on a
 * fresh thread per message. Each socket holds a back reference to this service, which is set on
 * connection and cleared on loss or destroy.
 */
package org.pritetix.gear;

import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessory.SA;
import com.samsung.android.sdk.accessory.SAAgent;
import com.samsung.android.sdk.accessory.SAAuthenticationToken;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;

import java.io.IOException;
import java.util.HashMap;

import org.pritetix.gear.data.GearDataProvider;
import org.pritetix.gear.data.GearMessage;
import org.pritetix.utils.FeatureFlags;
import org.pritetix.utils.NotificationHelper;
import org.pritetix.wear.ArticleAction;
import org.pritetix.wear.data.WearDataProviderBase;

/**
 * Data provider for Samsung Gear devices.
 */
public class GearProviderService extends SAAgent {

    public static final String TAG = "rfe-rl-provider"; // Log tag
    /**
     * The cast in onServiceConnectionResponse relies on accepted sockets being of this class,
     * which is the class the agent is given here.
     */
    private static final Class<GearProviderServiceConnection> SASOCKET_SUBCLASS = GearProviderServiceConnection.class;
    /**
     * One binder instance is returned from every onBind call for the life of the service.
     */
    private final IBinder binder = new LocalBinder();

    /**
     * Binder that gives access to this service.
     */
    public class LocalBinder extends Binder {
        /**
         * Lets a client in the same process reach this service object directly.
         */
        public GearProviderService getService() { return GearProviderService.this; }
    }

    /** Connections by peer id **/
    private HashMap<String, GearProviderServiceConnection> connections = new HashMap<>();

    /**
     * Android creates services through a no-argument constructor, so the agent name and socket
     * class are fixed here.
     */
    public GearProviderService() {
        super(TAG, SASOCKET_SUBCLASS);
    }

    @Override
    protected void onFindPeerAgentsResponse( SAPeerAgent[] peerAgents, int result ){
        // The result is only logged; none of the peer agents in the array are used.
        Log.d( TAG, "onFindPeerAgentResponse : result = " + result );
    }

    @Override
    protected void onAuthenticationResponse( SAPeerAgent peerAgent, SAAuthenticationToken authToken, int error ){
        /* Not used */
    }

    @Override
    protected void onServiceConnectionRequested( SAPeerAgent peerAgent ){
        // Only a peer whose app name equals "org.pritetix.gear", ignoring case, is accepted. Other
        // peers and a null peer are only logged and get no answer.
        if ( peerAgent != null && peerAgent.getAppName().equalsIgnoreCase( "org.pritetix.gear" ) ) {
            String peerName = peerAgent.getAppName();
            Log.d( TAG, "onServiceConnectionRequested: ACCEPT peerName = " + peerName + " peerId = " + peerAgent.getPeerId() );
            acceptServiceConnectionRequest( peerAgent );
        } else { // we're not accepting connection from this service
            // Avoids calling getAppName on a null peer while building the log text.
            String peerName = peerAgent == null ? "null" : peerAgent.getAppName();
            Log.e( TAG, "onServiceConnectionRequested: IGNORE peerName = " + peerName );
        }
    }

    @Override
    protected void onServiceConnectionResponse( SAPeerAgent peerAgent, SASocket thisConnection, int result ) {
        // Results other than the two handled here fall through the switch with no log and no
        // stored socket.
        switch ( result ) {
            case 1029: // connection already exists
                Log.e( TAG, "onServiceConnectionResponse, CONNECTION_ALREADY_EXIST" );
                break;
            case 0: // connection succeeded
                if ( thisConnection != null ) {
                    ( (GearProviderServiceConnection) thisConnection ).setService( this );
                    // A second socket with the same peer id replaces the earlier entry in the map.
                    connections.put( thisConnection.getConnectedPeerAgent().getPeerId(), (GearProviderServiceConnection) thisConnection );
                    Log.d( TAG, "onServiceConnectionResponse: peerId = " + thisConnection.getConnectedPeerAgent().getPeerId() );
                }
                else
                    Log.e( TAG, "onServiceConnectionResponse: socket=null");
        }
    }

    /**
     * Called by the socket when its link ends. It clears the back reference so later callbacks on
     * that socket no longer reach this service, then removes the socket from the map.
     */
    void onConnectionLost( GearProviderServiceConnection thisConnection ) {
        Log.d( TAG, "removed peerId = " + thisConnection.getConnectedPeerAgent().getPeerId() );
        thisConnection.setService( null );
        connections.remove( thisConnection.getConnectedPeerAgent().getPeerId() );
    }

    void onMessageReceived( final String message, GearProviderServiceConnection sender, final int channelId ) {
        Log.d( TAG, "received message = " + message + " from peerId = " + sender.getConnectedPeerAgent().getPeerId() );
        // message is null when the socket could not decode the bytes as UTF-8; the log above still
        // runs before this check.
        if ( message == null ) return;
        // Each check below ends the request after an error log, so a malformed message gets no
        // reply.
        final GearMessage msgObject = GearMessage.fromJson( message );
        if ( msgObject == null ) {
            Log.e( TAG, "fromJson: null" );
            return;
        }
        final String path = msgObject.getPath();
        if ( path == null ) {
            Log.e( TAG, "path: null" );
            return;
        }

        Log.d( TAG, "requesting " + path );

        // Example: a message with path "/requestTopStories" sends the top stories back on the same
        // socket and channel. "/openArticle" and "/saveToBookmark" share one branch because the
        // action itself is read from the message.
        switch ( path ) {
            case "/requestPrimaryService":
                providePrimaryService( sender, channelId );
                break;
            case "/requestTopStories":
                provideTopStories( sender, channelId );
                break;
            case "/openArticle":
            case "/saveToBookmark":
                executeAction( msgObject );
                break;
            default:
                Log.e( TAG, "unknown path: " + path );
        }
    }

    @Override
    public IBinder onBind( Intent intent ) {
        Log.d(TAG,"binding service" );
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d( TAG, "initializing SA" );
        // An SsdkUnsupportedException from initialize goes to processUnsupportedException; any
        // other exception is printed and logged, and the service keeps running either way.
        SA mAccessory = new SA();
        try {
            mAccessory.initialize( this );
            // Only reached when initialize succeeded. From Android O a started service must
            // promote itself to the foreground, so a placeholder notification is shown.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
                startForeground( 228, NotificationHelper.createPlaceholderNotification(this) );
        } catch ( SsdkUnsupportedException ssdkUnsupportedException ) {
            // try to handle SsdkUnsupportedException
            processUnsupportedException( ssdkUnsupportedException );
        } catch ( Exception e1 ) {
            e1.printStackTrace();
            Log.e( TAG, "Your application can not use Samsung Accessory SDK." );
        }
    }

    @Override
    protected void onError( SAPeerAgent peerAgent, String message, int errorCode ){
        super.onError( peerAgent, message, errorCode );
        Log.e( TAG, "onError: message = " + message + " code = " + errorCode );
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e( TAG, "onLowMemory" );
    }

    /**
     * Action, article id and service id must all be present; a missing one is logged and nothing
     * runs. The watch gets no reply on this path in any case.
     */
    private void executeAction( GearMessage msg ) {
        ArticleAction.Action action = msg.getAction();
        if ( action == null ) {
            Log.e( TAG, "action: null" );
            return;
        }

        String articleId = msg.getArticleId();
        if ( articleId == null ) {
            Log.e( TAG, "articleId: null" );
            return;
        }

        String serviceId = msg.getServiceId();
        if ( serviceId == null ) {
            Log.e( TAG, "serviceId: null" );
            return;
        }

        new ArticleAction( this, action ).execute( articleId, serviceId );
    }

    private void provideTopStories( GearProviderServiceConnection connection, final int channelId ) {
        // Each request gets its own responder and provider bound to the asking socket and channel,
        // so replies go back to the watch that asked.
        GearMessageResponder responder = new GearMessageResponder( connection, channelId,
                (connection1, channelId1, json) -> this.sendMessage( connection1, channelId1, json ) );
        WearDataProviderBase dataProvider = new GearDataProvider( responder );
        if ( ! FeatureFlags.isWearEnabled() )
            dataProvider.prepareError( this );
        else
            dataProvider.provide( this );
    }

    private void providePrimaryService( GearProviderServiceConnection connection, final int channelId ) {
        GearMessageResponder responder = new GearMessageResponder( connection, channelId,
                (connection1, channelId1, message) -> this.sendMessage( connection1, channelId1, message ) );
        WearDataProviderBase provider = new GearDataProvider( responder );
        // Unlike top stories, a disabled feature here makes no provider call at all, so the watch
        // receives nothing.
        if ( FeatureFlags.isWearEnabled() )
            provider.providePrimaryService( this );
    }

    private void sendMessage( final GearProviderServiceConnection connection, final int channelId, final String json ) {
        // Starts a new thread for each message, so the caller returns at once, and two replies
        // sent close together have no guaranteed order. IO failures are only printed.
        new Thread( () -> {
            try {
                // getBytes with no argument encodes with the platform default charset.
                byte[] bytes = json.getBytes();
                // one extra trailing zero byte
                byte[] content = new byte[bytes.length + 1];
                // The copy lands in an array one byte longer, and new Java arrays start zeroed, so
                // the last byte stays 0; for example "{}" becomes three bytes ending in 0.
                System.arraycopy( bytes, 0, content, 0,bytes.length );
                connection.send( channelId, content );
            } catch ( IOException e ) {
                e.printStackTrace();
            }
        } ).start();
    }

    /**
     * Only logs a message for the known type values; the service is not stopped, and any other
     * type logs nothing beyond the stack trace.
     */
    private void processUnsupportedException( SsdkUnsupportedException e ) {
        e.printStackTrace();
        int type = e.getType();
        if ( type == 0 || type == 1 ) {
            Log.e( TAG, "Your application can not use Samsung Accessory SDK. Vendor or device not supported." );
        } else if ( type == 2 ) {
            Log.e( TAG, "You need to install Samsung Accessory SDK to use this application." );
        } else if ( type == 3 ) {
            Log.e( TAG, "You need to update Samsung Accessory SDK to use this application." );
        } else if ( type == 4 ) {
            Log.e( TAG, "We recommend that you update your Samsung Accessory SDK before using this application." );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true also removes the placeholder notification shown on Android O and later.
        stopForeground( true );
        Log.d( TAG, "onDestroy" );
        // After this, callbacks on these sockets see a null service and no longer reach this
        // object.
        for ( GearProviderServiceConnection c: connections.values() )
            c.setService( null ); // cut reference to service to prevent leaks
        connections.clear();
    }
}
