/*
 * Stand-in for the Samsung accessory SDK (a device SDK that no registry serves): only the members the
 * app calls. See README, "Stand-ins".
 */
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    private final int type;

    public SsdkUnsupportedException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
