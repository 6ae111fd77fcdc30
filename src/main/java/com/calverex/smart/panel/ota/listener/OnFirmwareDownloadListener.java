package com.calverex.smart.panel.ota.listener;

/** The end of a firmware package's download. */
public interface OnFirmwareDownloadListener {
    void onDownloadError(int code, String message);

    void onDownloadFinish(String path);
}
