package com.calverex.smart.android.network;

/** How the SDK's network is set up. */
public class ThingSmartNetWorkConfig {

    /** Whether the SDK's clients pin its hosts' certificates: the app carries no pins (ThingCertificatePinner). */
    public boolean isSupportSSLPinning() {
        return false;
    }
}
