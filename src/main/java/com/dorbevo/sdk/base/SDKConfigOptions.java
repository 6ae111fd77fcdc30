/*
 * Holds the single enabled switch read by SDKDataAPI.isEnabled.
 */
package com.dorbevo.sdk.base;

public final class SDKConfigOptions extends AbstractSDKConfigOptions {
    public boolean enabled;
}
