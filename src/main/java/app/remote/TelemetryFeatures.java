/*
 * Declares the client telemetry feature at version 1, plus an array holding it.
 */
package app.remote;

import com.google.android.gms.common.Feature;

public abstract class TelemetryFeatures {

    public static final Feature clientTelemetry = new Feature("CLIENT_TELEMETRY", 1);
    public static final Feature[] features = { clientTelemetry };

}
