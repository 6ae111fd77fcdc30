package com.calverex.smart.avs.api;

import android.app.Activity;

/** The voice assistant's companion sign-in: asks the user to sign in for a device (product, serial number, code challenge). */
public abstract class AvsLoginService extends com.calverex.smart.api.service.MicroService {
    public abstract void requestAmazonLogin(Activity activity, String productId, String serialNumber, String codeChallenge, AvsLoginListener listener);
}
