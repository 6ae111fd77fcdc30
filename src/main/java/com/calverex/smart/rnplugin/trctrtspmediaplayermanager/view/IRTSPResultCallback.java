package com.calverex.smart.rnplugin.trctrtspmediaplayermanager.view;

/** The outcome of an RTSP stream step: a code on success, or an error code (a number as text) and message. */
public interface IRTSPResultCallback {
    void onError(String errorCode, String errorMessage);

    void onSuccess(int ret);
}
