/*
 * Keeps one background BLE scan for near-unlock devices, whose results go to
 * BleUnLockIBeaconScanReceiver through a PendingIntent rather than a callback. Each public entry
 * point first lazily builds the shared PendingIntent and ScanSettings. registerBeaconListener then
 * rebuilds the whole filter list from the near-unlock info stored by LockGeoFenceUtil. So adding,
 * removing or rescanning all end in a full stop and restart rather than an incremental change, and
 * the stored info alone decides which devices are scanned for.
 */
package com.calverex.smart.nearunlock.beacon;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.nearunlock.receiver.BleUnLockIBeaconScanReceiver;
import com.calverex.smart.nearunlock.util.LockGeoFenceUtil;
import com.calverex.smart.nearunlock.util.ScanFilterUtil;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 扫描器能力管理模块
 */
public class BeaconCapacityManagement {

    private static final String TAG = "BeaconCapacityManagement";
    /**
     * 蓝牙扫描broadcast
     */
    private PendingIntent mScanCallbackIntent;
    private ScanSettings mScanSettings;

    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile BeaconCapacityManagement sInstance;

    private BeaconCapacityManagement() {
    }

    public static BeaconCapacityManagement getInstance() {
        if (sInstance == null) {
            synchronized (BeaconCapacityManagement.class) {
                if (sInstance == null) {
                    sInstance = new BeaconCapacityManagement();
                }
            }
        }
        return sInstance;
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initScanCallbackIntent(Context context) {
        // Built once and then reused, so every stopScan call names the same PendingIntent that
        // startScan was given.
        if (null == mScanCallbackIntent) {
            // From Android 12 a PendingIntent must declare its mutability; this one is mutable so
            // the system can add the scan results to the broadcast intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mScanCallbackIntent = PendingIntent.getBroadcast(context, 1, new Intent(context, BleUnLockIBeaconScanReceiver.class),
                        PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                mScanCallbackIntent = PendingIntent.getBroadcast(context, 1, new Intent(context, BleUnLockIBeaconScanReceiver.class),
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }

        if (null == mScanSettings) {
            // Low-latency scanning, aggressive matching and a callback for every match favour
            // quick detection of a nearby lock over battery; setLegacy(true) limits matches to
            // legacy advertisements.
            mScanSettings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                    .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    .setLegacy(true)
                    .build();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void registerBeaconListener() {
        L.d(TAG, "registerBeaconListener called.");
        List<ScanFilter> scanFilterList = new ArrayList<>();
        // One filter per stored devId; a null or empty map leaves the list empty.
        Map<String, String> devUnlockInfo = LockGeoFenceUtil.getAllNearUnlockInfo();
        if (devUnlockInfo != null && devUnlockInfo.size() > 0) {
            for (String devId : devUnlockInfo.keySet()) {
                ScanFilter scanFilter = ScanFilterUtil.getScanFilter(devId);
                scanFilterList.add(scanFilter);
            }
        }
        // Stopping first means the restarted scan carries exactly the current filter set; with no
        // filters the scan stays stopped, for example after the last device is removed.
        ThingHomeSdk.getBleOperator().stopScan(mScanCallbackIntent);
        if (scanFilterList.size() <= 0) {
            return;
        }
        ThingHomeSdk.getBleOperator().startScan(scanFilterList, mScanSettings, mScanCallbackIntent);
    }

    /**
     * 添加附近解锁
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void addScanFilterLogic(Context context, @NonNull DeviceBean deviceBean
            , OnAddScanFilterListener listener) {
        initScanCallbackIntent(context);
        String devId = deviceBean.getDevId();
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        L.e(TAG, "addScanFilterLogic called with devId = " + devId + ", uuid = " + deviceBean.uuid +
                ", category = " + deviceBean.getProductBean().getCategory());
        // The scan is stopped before the listener runs, and registerBeaconListener reads the
        // stored info only after onScanReady returns, so info the listener saves is included in
        // the new filters.
        ThingHomeSdk.getBleOperator().stopScan(mScanCallbackIntent);
        if (listener != null) {
            listener.onScanReady();
        }
        registerBeaconListener();
    }

    /**
     * 删除附近解锁
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void removeScanFilterLogic(Context context, String devId) {
        initScanCallbackIntent(context);
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        L.i(TAG, "removeScanFilterLogic called with devId = " + devId);
        // Clearing first keeps this devId out of the filter list that is rebuilt next.
        LockGeoFenceUtil.clearDevNearUnlockInfo(devId);
        registerBeaconListener();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void rescan(Context context) {
        initScanCallbackIntent(context);
        registerBeaconListener();
    }


    public interface OnAddScanFilterListener {
        void onScanReady();
    }
}
