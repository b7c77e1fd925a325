/*
 * Stand-in for the Samsung accessory SDK (a device SDK that no registry serves): there is no accessory
 * framework to start, so initialize only checks its argument. See README, "Stand-ins".
 */
package com.samsung.android.sdk.accessory;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class SA {
    /**
     * This never throws SsdkUnsupportedException. The SDK throws it where the device does not
     * support the accessory framework.
     */
    public void initialize(Context context) throws SsdkUnsupportedException {
        if (context == null) throw new IllegalArgumentException("context is null");
    }
}
