package com.calverex.smart.sdk.api;

/** The answer of a Matter device opened to another fabric: the network it is on, then its setup code or an error. */
public interface IThingMultipleFabricCallback {
    void onNetworkInfo(String ssid);

    void onSuccess(IThingMatterMultipleFabricDevice.SetupCodePayload setupCodePayload);

    void onError(String errorCode, String errorMessage);
}
