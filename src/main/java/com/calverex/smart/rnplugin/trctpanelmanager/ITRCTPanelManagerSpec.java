/*
 * Declares the native calls the panel bundle can make on TRCTPanelManager. Every one is void and
 * answers, when it answers at all, through React Native Callback arguments rather than a return
 * value. Most requests take a success and a failure callback, some take a single callback, and
 * some take none, so they report nothing back. The methods from activatorDidReceiveDevice to the
 * end share one shape: a single ReadableMap and no callback.
 */
package com.calverex.smart.rnplugin.trctpanelmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTPanelManager (the module's interface), and the events it is sent. */
public interface ITRCTPanelManagerSpec {

    /**
     * React Native lets each Callback be invoked once, so each callback of a success and failure
     * pair can answer the bundle at most one time.
     */
    void activeSubDeviceWithGwId(String devId, Callback successCallback, Callback failCallback);

    void addDeviceToRoom(String roomId, String devId, Callback successCallback, Callback failCallback);

    /**
     * One callback carries the result and there is no separate failure callback, so a failure can
     * only be told through this callback or not at all.
     */
    void aes128DecryptedStringWithPassword(String ciphertext, Callback callback);

    void aes128EncryptedStringWithPassword(String plaintext, Callback callback);

    void apiRNRequest(ReadableMap params, Callback successCallback, Callback errorCallback);

    void apiRequest(ReadableMap params, Callback successCallback, Callback errorCallback);

    void bluetoothCapabilityIsSupport(int capability, Callback callback);

    void calculateWhiteModeColor(ReadableMap temperatureBrightness, Callback callback);

    void calculationDistance(ReadableMap params, Callback callback);

    void deleteDeviceInfo(Callback successCallback, Callback errorCallback);

    void evilTransform(ReadableArray coordinates, Callback callback);

    void gcj02ToWgs84Location(ReadableMap location, Callback callback);

    void getBleManagerState(Callback callback);

    void getBleRssi(Callback callback);

    void getDevInfo(ReadableMap params, Callback callback);

    void getDevProperty(Callback successCallback, Callback errorCallback);

    void getDeviceList(Callback success, Callback error);

    void getDpDataFromDevice(ReadableMap params, Callback successCallback, Callback errorCallback);

    /**
     * Only a failure callback is taken, so a successful result cannot come back through this
     * call's own arguments.
     */
    void getDpDataFromMeshDevice(ReadableMap params, Callback errorCallback);

    void getDpsWithDevId(String devId, ReadableArray array, Callback successCallback, Callback errorCallback);

    void getMeshDeviceInfoByNodeId(ReadableMap nodeIds, Callback sucCallback, Callback errCallback);

    void getPanelInfo(Callback callback);

    void getPanelNetType(ReadableMap params, Callback callback);

    void getPlayStatus(ReadableMap data, Callback success, Callback fail);

    void getRoomsInCurrentHome(Callback callback, Callback failCallback);

    void getSubDeviceList(ReadableMap params, Callback successCallback, Callback failCallback);

    /**
     * No callback is taken, so the bundle gets no answer from this call. The same holds for the
     * other callback-less requests, such as registerGateWay and showDeviceMenu.
     */
    void goToAlarmListActivity(ReadableArray alarms);

    void gotoBlePermissions();

    void gotoDeviceWifiNetworkMonitor();

    void gotoDpAlarm(ReadableMap config);

    void postBleChannelCommand(String command, Callback success, Callback fail);

    void pushToNextPageWithDeviceId(String devId);

    void putCustomOrderDpData(ReadableMap data, Callback successCallback, Callback errorCallBack);

    void putDpData(ReadableMap data, Callback successCallback, Callback errorCallBack);

    void putLocalDpData(ReadableMap data, Callback successCallback, Callback errorCallBack);

    void putMqttDpData(ReadableMap data, Callback successCallback, Callback errorCallBack);

    void registerGateWay(String gatewayId);

    void removeSubDevice(ReadableMap params, Callback sucCallback, Callback failCallback);

    void renameSubDeviceName(ReadableMap params, Callback successCallback, Callback failCallback);

    void requirePreciseLocation(ReadableMap params, Callback successCallback, Callback errorCallback);

    void setDevProperty(String key, String value, Callback successCallback, Callback errorCallback);

    void showDeviceMenu();

    void startConnectMqtt();

    /**
     * startListening and stopListening take no arguments and return nothing, so whatever the first
     * starts can only be ended by calling the second.
     */
    void startListening();

    void stopActiveSubDeviceWithGwId(String devId);

    void stopConnectMqtt();

    void stopListening();

    void updateLocation(ReadableMap latLon, Callback callback);

    /**
     * From here to the end, each method takes one ReadableMap and no callback, whatever change it
     * names: device, data point, Bluetooth, sub-device or MQTT data.
     */
    void activatorDidReceiveDevice(ReadableMap map);

    void bluetoothChange(ReadableMap map);

    void deviceChanged(ReadableMap map);

    void deviceLocalStateChange(ReadableMap map);

    void deviceStateChange(ReadableMap map);

    void dpDataChange(ReadableMap map);

    void dpsWithTimeChange(ReadableMap map);

    void linkageTimeUpdate(ReadableMap map);

    void speakerMqttEventData(ReadableMap map);

    void subDevAddOrRemove(ReadableMap map);

    void subDevDpDataChange(ReadableMap map);

    void subDevInfoUpdate(ReadableMap map);

    void wifiSubDevDpDataChange(ReadableMap map);
}
