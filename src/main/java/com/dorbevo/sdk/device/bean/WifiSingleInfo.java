package com.dorbevo.sdk.device.bean;

/**
 * Wi-Fi signal info that the native library reports for a device; the Java side passes it on and
 * caches it as it is.
 */
public class WifiSingleInfo {
}
