/*
 * Declares what the health-center module answers: status and API-version queries through one
 * Callback, record inserts, API requests and local-device checks through a success and a failure
 * Callback, and postDataChannel, which returns nothing.
 */
package com.calverex.smart.rnplugin.trcthealthcentermanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTHealthCenterManager (the module's interface). */
public interface ITRCTHealthCenterManagerSpec {

    void getHealthConnectStatus(Callback callback);

    void getApiVersion(Callback callback);

    void insertRecords(String recordsJson, Callback onSuccessExecute, Callback onDefeatExecute);

    void requestApi(String api, ReadableMap requestData, Callback success, Callback failure);

    void postDataChannel(String type, String value);

    void isLocalDataDevice(String deviceId, Callback onSuccessExecute, Callback onDefeatExecute);
}
