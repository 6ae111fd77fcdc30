package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

/** Hears a camera's QR pairing: the QR code's text to show the camera, each camera paired, or an error. */
public interface IThingSmartCameraActivatorListener {
    void onQRCodeSuccess(String qrcodeUrl);

    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(DeviceBean deviceBean);
}
