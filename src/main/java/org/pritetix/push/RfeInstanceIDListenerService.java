/*
 * Reacts to Firebase instance ID token refreshes by reading the current token and handing it to
 * RegistrationApi. It then subscribes to a registration call built from the ServiceConfig
 * singleton's service codes and logs the outcome together with the region name.
 */
package org.pritetix.push;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import e.h.ThreadScheduler;

import app.log.Logger;
import org.pritetix.model.RegistrationApi;
import org.pritetix.model.ServiceConfig;

public class RfeInstanceIDListenerService extends FirebaseInstanceIdService {

    /**
     * Called when the instance ID token is refreshed; registers the new token.
     */
    @Override
    public void a() {
        String token = FirebaseInstanceId.a().d();

        Logger.debug("FCM refreshed token");

        registerToken(token);
    }

    private void registerToken(String fcmToken) {
        Logger.debug("Sending FCM register with token");
        RegistrationApi.a(fcmToken);
        // Subscribes with a success callback and a failure callback. Both read the region name
        // from ServiceConfig when they run, not when the call is made.
        RegistrationApi.a(ServiceConfig.getInstance().getServiceCode(), ServiceConfig.getInstance().getServiceGcmCode())
                .b(ThreadScheduler.b())
                .a(e -> {
                    Logger.debug("Registration FCM : " + e + ", service: " + ServiceConfig.getInstance().getRegionName());
                }, throwable -> {
                    Logger.error(throwable);
                    Logger.debug("Registration FCM failed!! , service: " + ServiceConfig.getInstance().getRegionName());
                    // After the error is logged, the whole ServiceConfig singleton is passed to
                    // RegistrationApi.
                    RegistrationApi.a(ServiceConfig.getInstance());
                });
    }
}
