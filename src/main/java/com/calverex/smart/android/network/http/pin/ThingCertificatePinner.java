package com.calverex.smart.android.network.http.pin;

import okhttp3.CertificatePinner;

/** The certificate pins of the SDK's HTTP clients. */
public class ThingCertificatePinner {

    /** The pinner for the SDK's hosts; null: the app carries no pins, so its clients check certificates as the system does. */
    public CertificatePinner createPinner() {
        return null;
    }
}
