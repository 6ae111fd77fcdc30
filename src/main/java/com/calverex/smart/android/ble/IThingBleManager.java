package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.ble.api.DataCustom2ChannelListener;
import com.calverex.smart.android.ble.api.DataCustomChannelListener;
import com.calverex.smart.android.ble.api.OnDataLocalProcessingListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;

import com.calverex.smart.android.ble.api.ExtModuleStatusListener;
import com.calverex.smart.android.ble.api.OnBleUpgradeListener;

import java.util.List;
import java.util.Map;

/** The SDK's Bluetooth LE manager: links to the user's devices. */
public interface IThingBleManager {
    /** How a BLE device can be reached: 0 by phone and gateway, 1 by gateway only, 2 by phone only, -1 unknown. */
    int getBleConnectAbility(String devId);
    void connectBleDevice(List<BleConnectBuilder> builders);

    void disconnectBleDevice(List<BleConnectBuilder> builders);

    /** The signal strength of a linked device; a device not linked answers false. */
    void readBleRssi(String devId, BleRssiListener listener);

    int getExtModuleType(String devId);

    void registerExtModuleStatus(ExtModuleStatusListener listener);

    void unregisterExtModuleStatus(ExtModuleStatusListener listener);

    boolean isBleLocalOnline(String devId);
    /** Whether the device is reached locally through another device (a master) rather than by the phone itself. */
    boolean isBleLocalOnlineByMaster(String devId);

    /** Queues a scan-and-link task for the devices of a JSON array of ids. */
    void addScanLinkTaskIds(String devIdsJson);

    void startBleOta(String devId, int firmwareType, String fileVer, String localPath, OnBleUpgradeListener listener);

    /** Runs a transfer over a linked device's data channel (params: command, type, devId). */
    void postDataChannel(Map<String, Object> params, DataCustom2ChannelListener listener);

    /** Runs a transfer over a linked device's data channel and hands over the whole result at once. */
    void postDataChannel(Map<String, Object> params, DataCustomChannelListener listener);

    /** Lets a module take a device's reported data for processing on the phone. */
    void registerDataLocalProcessingListener(OnDataLocalProcessingListener listener);

    /** The phone's classic Bluetooth pairing with the device (by its mac); an error when it is not paired. */
    void getBluetoothState(String devId, com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.android.ble.api.BluetoothBondStateBean> callback);

    /** A command over a linked device's data channel (the transfer above, with "devId" and "command"); its answer as JSON text. */
    default void postDataChannel(String devId, String command, com.calverex.smart.android.ble.api.DataChannelListener listener) {
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("devId", devId);
        params.put("command", command);
        postDataChannel(params, new com.calverex.smart.android.ble.api.DataCustomChannelListener() {
            @Override
            public void onDataFinish(java.util.Map<String, Object> data) {
                listener.onSuccess(com.alibaba.fastjson.JSON.toJSONString(data));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                listener.onFail(errorCode, errorMsg);
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    /** The networks the device being paired ([setting.uuid], linked at the address of its pairing) hears. */
    default void queryWifiListForDeviceScan(com.calverex.smart.android.ble.bean.QueryWifiSetting setting,
                                            com.calverex.smart.home.sdk.callback.IThingResultCallback<List<com.calverex.smart.android.ble.api.WiFiInfo>> callback) {
        com.calverex.smart.home.sdk.ThingBleActivator.queryNetworks(setting.uuid,
                com.calverex.smart.home.sdk.ThingBleActivator.addressOf(setting.uuid), setting.timeout, setting.size, callback);
    }

    /**
     * Hands a linked device its whole timer table (the timers' UTC forms, as the cloud gives them); the callback hears
     * success once the device acknowledged them, else "-1" (no link) or "205112" (no answer in time).
     */
    void publishTimers(String devId, List<String> timers, com.calverex.smart.sdk.api.IResultCallback callback);

    /** Links the device at once (as connectBleDevice). */
    void directConnectBleDevice(BleConnectBuilder builder);

    /** Links the device; success once its link takes commands, "TIMEOUT" when it did not within the timeout. */
    void connectBleDevice(String devId, long timeoutMillis, com.calverex.smart.sdk.api.IResultCallback callback);

    /** The device's one listener of its link state ("CONNECTED", "DISCONNECTED"), told on the main thread. */
    void registerDeviceConnectStatus(String devId, com.calverex.smart.android.ble.api.BleConnectStatusListener listener);

    void unregisterDevcieConnectStatus(String devId);

    /** Has a linked device activate its extension module. */
    void activeExtenModuleByBLEActived(String devId, com.calverex.smart.sdk.api.IResultCallback callback);

    /** Has a linked device's extension module join a network (config: ssid, pwd). */
    void activeExtenModuleByBLEActived(String devId, Map<String, Object> config, com.calverex.smart.sdk.api.IResultCallback callback);

    /** Hands a linked device a file, telling the progress (percent). */
    void postFileTransfer(String devId, com.calverex.sdk.ble.core.bean.FileTransferInfo info,
                          com.calverex.sdk.ble.core.protocol.api.ActionProgressResponse<Boolean> response);

    /** Stops the device's file transfer before its next piece (the transfer answers an error); true once stopped or when none runs. */
    void cancelFileTransfer(String devId, com.calverex.sdk.ble.core.bean.FileTransferInfo info,
                            com.calverex.sdk.ble.core.protocol.api.ActionResponse<Boolean> response);

    /** Writes a linked device the bytes as they are. */
    void publishTransferData(String devId, byte[] data, com.calverex.smart.sdk.api.IResultCallback callback);

    /** Hears the data a linked device sends on its own. */
    void registerTransferListener(String devId, com.calverex.smart.android.ble.api.OnBleDataTransferListener listener);

    void unregisterTransferListener(String devId, com.calverex.smart.android.ble.api.OnBleDataTransferListener listener);

    void recordBleConnectEvent(String devId, String src, String actId);

    /** Hears the data every linked device sends on its own. */
    void registerBleRespListener(com.calverex.smart.android.ble.api.OnBleToDeviceListener listener);

    void unRegisterBleRespListener(com.calverex.smart.android.ble.api.OnBleToDeviceListener listener);

    /** Writes a linked device the bytes as they are (as publishTransferData). */
    default void publishTransparentData(String devId, byte[] data, com.calverex.smart.android.ble.api.OnBleSendChannelListener listener) {
        publishTransferData(devId, data, new com.calverex.smart.sdk.api.IResultCallback() {
            @Override
            public void onError(String code, String error) {
                int number;
                try {
                    number = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    number = -1;
                }
                listener.onFailure(number, error);
            }

            @Override
            public void onSuccess() {
                listener.onSuccess();
            }
        });
    }

    /** A transfer over a linked device's data channel (params: command, type, devId); its answer as JSON text. */
    default void postDataChannel(Map<String, Object> params, com.calverex.smart.android.ble.api.DataChannelListener listener) {
        postDataChannel(params, new DataCustomChannelListener() {
            @Override
            public void onDataFinish(Map<String, Object> data) {
                listener.onSuccess(com.alibaba.fastjson.JSON.toJSONString(data));
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                listener.onFail(errorCode, errorMsg);
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }
}
