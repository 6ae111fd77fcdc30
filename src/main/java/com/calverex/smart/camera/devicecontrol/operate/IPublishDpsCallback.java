package com.calverex.smart.camera.devicecontrol.operate;

/** The answer to a data point published to a camera. */
public interface IPublishDpsCallback {
    void onPublishDpsSuccess();

    void onPublishDpsFail(String code, String msg);
}
