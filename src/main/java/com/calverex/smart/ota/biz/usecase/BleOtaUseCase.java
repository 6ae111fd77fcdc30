/*
 * Carries out the BLE side of a firmware upgrade for one device. Upgrade info comes from the
 * per-device OTA service and is narrowed to BLE entries. The firmware is downloaded to a cache
 * path and can be checked by size and MD5 before startUpgrade hands it to the BLE manager.
 * Connection work goes to an IBleDeviceController, either one supplied through
 * setBleDeviceController or a DefaultBleController built for the device id.
 */
package com.calverex.smart.ota.biz.usecase;

import android.content.Context;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.api.OnBleUpgradeListener;
import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.ota.IDeviceOTAManager;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.ota.biz.controller.DefaultBleController;
import com.calverex.smart.ota.biz.manager.OtaServiceManager;
import com.calverex.smart.panel.ota.api.IBleDeviceController;
import com.calverex.smart.panel.ota.api.IBleOtaUseCase;
import com.calverex.smart.panel.ota.listener.OnFirmwareDownloadListener;
import com.calverex.smart.panel.ota.listener.OnlineCheckCallback;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.utilscore.filedownloader.Downloader;
import com.calverex.utilscore.filedownloader.OkHttpDownloader;
import com.calverex.stencil.utils.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The entry point will obtain relevant information from {@link IBleOtaUseCase}
 * to start the download and upgrade process.
 *
 */

public class BleOtaUseCase implements IBleOtaUseCase {

    private static final String TAG = BleOtaUseCase.class.getSimpleName();

    private final IDeviceOTAManager otaManager;

    private final String mDevId;

    /**
     * Null until setBleDeviceController is called; after that, every connection and state call
     * goes to it.
     */
    private IBleDeviceController mBleDeviceController;

    public BleOtaUseCase(String devId) {
        mDevId = devId;
        otaManager = DeviceBusinessDataManager.getInstance().getDeviceOTAManager();
    }

    private IBleDeviceController getBleDeviceController() {
        // With no controller set, each call builds a new DefaultBleController that is not stored,
        // so connect, reconnect and the state queries each work on their own instance.
        return mBleDeviceController == null ? new DefaultBleController(mDevId) : mBleDeviceController;
    }

    private IThingBleManager getBleManager() {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getThingBleManager();
    }

    @Override
    public boolean checkFirmwareFile(String filePath, BLEUpgradeBean bleUpgradeBean) {
        File file = new File(filePath);
        boolean pass = false;
        // Cheap checks come first: a missing file, or one whose length differs from the expected
        // size, fails without being read for the digest.
        if (!file.exists() || file.length() != bleUpgradeBean.getFileSize()) {
            return pass;
        }

        try {
            // The expected MD5 is compared as a Base64 string, so both sides must use that
            // encoding; an IOException while reading leaves pass false.
            pass = MD5Util.md5AsBase64(file).equals(bleUpgradeBean.getMd5());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pass;
    }

    @Override
    public void connect(OnlineCheckCallback callback) {
        getBleDeviceController().connect(callback);
    }

    @Override
    public void downloadFirmware(Context mContext, String remoteUrl, long fileSize, OnFirmwareDownloadListener listener) {
        OkHttpDownloader downloader = new OkHttpDownloader(mContext, null);
        // The fixed name BLE is appended directly to the cache directory string, so every download
        // targets the same path.
        String filePath = StorageUtil.getThingDeletableCacheDirectory() + "BLE";
        downloader.setListener(new Downloader.OnDownloaderListener() {
            @Override
            public void onDownloadError(int i, String s) {
                if (null != listener) {
                    listener.onDownloadError(i, s);
                }
            }

            // Progress updates are dropped; the listener hears only about errors and completion.
            @Override
            public void onDownloadProgress(int i) {

            }

            @Override
            public void onDownloadFinish(String s) {
                if (null != listener) {
                    listener.onDownloadFinish(s);
                }
            }
        });
        downloader.download(remoteUrl, filePath, fileSize);
    }

    @Override
    public void getBleUpgradeInfo(IThingDataCallback<List<BLEUpgradeBean>> callback) {
        // The OTA service is fetched per device id from the manager singleton on each call.
        OtaServiceManager.getInstance().getOtaService(mDevId).getFirmwareUpgradeInfo(new IGetOtaInfoCallback() {
            @Override
            public void onFailure(String s, String s1) {
                if (null != callback) {
                    callback.onError(s, s1);
                }
            }

            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                if (null != callback) {
                    List<BLEUpgradeBean> results = new ArrayList<>();
                    try {
                        // Entries of other upgrade types are skipped; an empty result still goes
                        // to onSuccess.
                        for (UpgradeInfoBean bean : list) {
                            if (bean instanceof BLEUpgradeBean) {
                                results.add((BLEUpgradeBean) bean);
                            }
                        }
                        callback.onSuccess(results);
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                        callback.onError("10001", "UpgradeInfoBean type conversion failed");
                    }
                }
            }
        });
    }

    @Override
    public boolean isBleEnabled() {
        return getBleDeviceController().isBleEnabled();
    }

    @Override
    public boolean isBleLocalOnline() {
        return getBleDeviceController().isBleLocalOnline();
    }

    @Override
    public void onDestroy() {
        // Only the OTA manager obtained in the constructor is released here; nothing is done to
        // the BLE controller.
        if (null != otaManager) {
            otaManager.onDestroy();
        }
    }

    @Override
    public void reconnect() {
        getBleDeviceController().reconnect();
    }

    @Override
    public void setBleDeviceController(IBleDeviceController bleDeviceController) {
        // Overrides the default controller for all later connect, reconnect and state calls;
        // passing null brings back the per-call default.
        mBleDeviceController = bleDeviceController;
    }

    @Override
    public void startUpgrade(String devId, int firmwareType, String fileVer, String localPath, OnBleUpgradeListener listener) {
        L.i(TAG, "start ble upgrade process, package path: " + localPath);
        IThingBleManager manager = getBleManager();
        // Without a BLE manager the upgrade does not start and the listener receives no call.
        if (manager != null) {
            manager.startBleOta(devId, firmwareType, fileVer, localPath, listener);
        }
    }

}
