/*
 * Declares the Bluetooth upgrade steps without implementing them. The connect, enabled, online,
 * reconnect and destroy methods repeat those of IBleDeviceController, and setBleDeviceController
 * hands such a controller in. Downloads, offers and transfers answer through listeners and
 * callbacks.
 */
package com.calverex.smart.panel.ota.api;

import android.content.Context;

import com.calverex.smart.android.ble.api.OnBleUpgradeListener;
import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean;
import com.calverex.smart.panel.ota.listener.OnFirmwareDownloadListener;
import com.calverex.smart.panel.ota.listener.OnlineCheckCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;

/** A Bluetooth device's upgrade: its offers, the package's download and check, and the transfer. */
public interface IBleOtaUseCase {
    /**
     * Unlike the download and the transfer, this check answers synchronously with a boolean for
     * the file at filePath against one offer.
     */
    boolean checkFirmwareFile(String filePath, BLEUpgradeBean bleUpgradeBean);

    void connect(OnlineCheckCallback callback);

    void downloadFirmware(Context context, String remoteUrl, long fileSize, OnFirmwareDownloadListener listener);

    void getBleUpgradeInfo(IThingDataCallback<List<BLEUpgradeBean>> callback);

    boolean isBleEnabled();

    boolean isBleLocalOnline();

    void onDestroy();

    void reconnect();

    void setBleDeviceController(IBleDeviceController bleDeviceController);

    /**
     * localPath names a firmware file already on the phone.
     */
    void startUpgrade(String devId, int firmwareType, String fileVer, String localPath, OnBleUpgradeListener listener);
}
