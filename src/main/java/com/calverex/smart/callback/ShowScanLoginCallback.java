package com.calverex.smart.callback;

/** Told how a scan sign-in ended: code 0 when the other screen was signed in, else 1 with the cloud's message. */
public interface ShowScanLoginCallback {
    void onResult(int code, String msg);
}
