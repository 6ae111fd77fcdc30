package com.calverex.share.api;

/** The end of a share to an international platform: its code and message. */
public interface ShareInternationalCallback {
    void callback(int code, String msg);
}
