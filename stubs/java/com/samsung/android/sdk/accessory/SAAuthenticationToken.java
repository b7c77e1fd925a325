/*
 * Stand-in for the Samsung accessory SDK (a device SDK that no registry serves). See README, "Stand-ins".
 */
package com.samsung.android.sdk.accessory;

public class SAAuthenticationToken {
}
