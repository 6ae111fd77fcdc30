/*
 * Lists the bridge methods of TRCTTransferManager, and every one of them returns void. Four take
 * no argument at all, while the P2P ones take a device id. connectDeviceByP2P,
 * startObserverSweeperDataByP2P and stopObserverSweeperDataByP2P answer through a Promise instead.
 * The four methods that take a ReadableMap receive an event body.
 */
package com.calverex.smart.rnplugin.trcttransfermanager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

/** What the panel bundle calls on TRCTTransferManager (the module's interface), and the events it hears. */
public interface ITRCTTransferManagerSpec {

    void startConnect();

    void stopConnect();

    void subscribeDevice();

    void disSubscribeDevice();

    void transferState(ReadableMap event);

    void transferData(ReadableMap event);

    void deInitP2PSDK(String deviceId);

    void initP2PSDK(String deviceId);

    void connectDeviceByP2P(String deviceId, Promise callback);

    void startObserverSweeperDataByP2P(String deviceId, int type, Promise callback);

    void stopObserverSweeperDataByP2P(Promise callback);

    void onMapDataReceiveByP2P(ReadableMap event);

    void onP2PError(ReadableMap event);
}
