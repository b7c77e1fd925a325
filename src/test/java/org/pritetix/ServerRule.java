/*
 * A JUnit rule. before starts a StubServer, publishes its base URL as a system property and resets
 * ApiClient. after resets the client, clears the property and closes the server.
 */
package org.pritetix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.pritetix.api.ApiClient;
import org.pritetix.stub.StubServer;

/** Puts the stand-in REST server behind the app for one test, and waits for the app's Rx chains. */
public class ServerRule extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() throws Exception {
        server = StubServer.start();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        ApiClient.resetClient();
    }

    @Override
    protected void after() {
        ApiClient.resetClient();
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        server.close();
    }

    /** Lets the app's Rx chains (io thread, then the main looper) run until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of a main-looper idle plus a 50 ms sleep, about 10 seconds. The sleep
        // gives io-thread work time to post back to the looper. If the condition never holds, the
        // final assertion fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
