package com.calverex.smart.device.sharedevice.sdk;

import android.content.Context;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

/** Sharing a Matter device to Google Home: whether the device and the phone can, and starting it. */
public interface IGoogleHomeShareManager {
    void isSupportGoogleHomeShare(String devId, IThingResultCallback<Boolean> callback);

    void startGoogleHomeShare(Context context, String devId, IResultCallback callback);
}
