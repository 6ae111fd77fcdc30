/*
 * Declares the calls a panel's JS makes on TRCTBleFilePushManager. The transfer and cancel methods
 * take a device id and a file's id, identifier, version and URL, plus success and failure
 * callbacks.
 */
package com.calverex.smart.rnplugin.trctblefilepushmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTBleFilePushManager (the module's interface). */
public interface ITRCTBleFilePushManagerSpec {

    void cancelFileTransfer(String devId, int fileId, String fileIdentifier, int fileVersion, String fileUrl,
                            Callback onSuccess, Callback onFailure);

    void postFileProgress(ReadableMap readableMap);

    void postFileTransfer(String devId, int fileId, String fileIdentifier, int fileVersion, String fileUrl,
                          Callback onSuccess, Callback onFailure);

    /**
     * Takes the same arguments as postFileTransfer, plus fileType.
     */
    void postFileTransferV2(String devId, int fileId, String fileIdentifier, int fileVersion, String fileUrl,
                            int fileType, Callback onSuccess, Callback onFailure);
}
