/*
 * Singleton that runs device discovery scans through the activator core kit's scan manager and
 * keeps the found devices for a discovery page. Each start method stops the running scan, resets
 * the cache, stores a response and starts a new scan whose results all arrive in one shared
 * callback. The callback adds devices to an id-deduplicated list and notifies a registered
 * observer on the main thread, or, for a third-party Matter device found while the list is empty,
 * stops the scan and reports that device alone. popResponseView opens the discovery page when
 * there is something to show, and operateNotAdd records what the user dismissed so later scans
 * skip it.
 */
package com.calverex.smart.activator.device.discover.presenter;

import static com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt.logi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean;
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey;
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder;
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback;
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.device.discover.activity.ThingDeviceDiscoverActivity;
import com.calverex.smart.activator.device.discover.inter.IResponse;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.constant.ConstKt;
import com.calverex.smart.activator.ui.kit.enums.HardwareModuleState;
import com.calverex.smart.activator.ui.kit.utils.ActivatorStateFromConstant;
import com.calverex.smart.activator.ui.kit.utils.AutoScanActivatorHelper;
import com.calverex.smart.activator.ui.kit.utils.BluetoothUtils;
import com.calverex.smart.activator.ui.kit.utils.PermissionUtil;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.ThingSdk;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ThingDeviceDiscoverManager {
    private static final String TAG = "ThingDeviceDiscoverManager";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ThingDeviceDiscoverManager mInstance;
    /**
     * Key of the running scan; null means no scan, and deviceFound then drops results.
     */
    private ThingActivatorScanKey mScanKey;
    private ThingActivatorScanKey mLightningScanKey;
    /**
     * 2 * 60 * 1000 = 120000 ms, the timeout used by both scan starters.
     */
    private static final long SCAN_TIMEOUT = 2 * 60 * 1000;
    /**
     * Called on each device that passes the early checks in deviceFound; replaced by every start
     * and dropped when the scan finishes.
     */
    private IResponse response;

    private ScanDeviceObserver mChangedListener;
    /**
     * Set by operateNotAdd once a Bluetooth-capable device was dismissed; startScan then leaves
     * Bluetooth out, and no method here clears it.
     */
    private boolean hasPopBle = false;
    /**
     * Set by operateNotAdd once a device with Matter info was dismissed; deviceFound then drops
     * devices flagged as the platform's own Matter devices.
     */
    private boolean hasPopThingMatter = false;
    /**
     * Ids of dismissed third-party Matter devices; clearCache leaves this list intact, so a
     * dismissal outlasts later scans.
     */
    private final List<String> hasPopThirdMatterList = new ArrayList<>();
    /**
     * Main-looper handler for delayed list notifications; stopHandler removes everything posted to
     * it.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ThingActivatorScanDeviceBean currentThirdMatterDevice;

    private final ThingActivatorScanCallback thingActivatorScanCallback = new ThingActivatorScanCallback() {
        @Override
        public void deviceFound(@NonNull ThingActivatorScanDeviceBean device) {
            logi("deviceFound --- device = " + device + " --- ,mChangedListener = " + mChangedListener, TAG);
            // Once Matter devices were dismissed, own Matter devices are ignored before any other
            // check.
            if (Boolean.TRUE.equals(device.isThingMatter()) && hasPopThingMatter) {
                logi("isThingMatter !!! && hasPopThingMatter, device = " + device.getName(), TAG);
                return;
            }
            // Results that arrive after stopScan nulled the key are ignored.
            if (null == mScanKey) {
                logi("is already stop scan !!", TAG);
                return;
            }
            // Devices without Matter info, or whose Matter info marks them as the platform's own,
            // go into the list; all others are third-party Matter devices.
            if (null == device.getMatterInfoExtra() || device.getMatterInfoExtra().isThingMatter()) {
                logi("discoverDeviceIdList =  " + discoverDeviceIdList, TAG);
                // The set gives the uniqueness check and the list keeps discovery order; both must
                // be updated together.
                if (!discoverDeviceIdList.contains(device.getUniqueId())) {
                    logi("add new device list =  " + discoverDeviceIdList, TAG);
                    discoverDeviceList.add(device);
                    discoverDeviceIdList.add(device.getUniqueId());
                }
                // One post per accepted callback, duplicates included; the listener is read when
                // the post runs, so a listener removed within the 300 ms gets nothing.
                mMainHandler.postDelayed(() -> {
                    if (null != mChangedListener) {
                        mChangedListener.listUpdate();
                    }
                }, 300);
            } else {
                logi("is third matter device ", TAG);
                // A third-party device is shown only if it was never dismissed and no regular
                // device is already listed.
                if (hasPopThirdMatterList.contains(device.getUniqueId()) || !discoverDeviceList.isEmpty()) {
                    logi("is already show ,device name = " + device.getName(), TAG);
                    return;
                }
                currentThirdMatterDevice = device;
                // Stopping nulls mScanKey, so later callbacks stop at the null check and this
                // device stays the only result.
                stopScan();
                if (null != mChangedListener) {
                    mChangedListener.foundThirdMatter(currentThirdMatterDevice);
                }
            }
            // Reached by both branches; the early returns above skip it.
            if (null != response) {
                response.onResponse();
            }
        }

        @Override
        public void deviceRepeat(@NonNull ThingActivatorScanDeviceBean device) {
            // unnecessary to be implemented
        }

        @Override
        public void deviceUpdate(@NonNull ThingActivatorScanDeviceBean device) {
            ThingActivatorLogKt.logi("deviceUpdate --- device = " + device, TAG);
            updateDeviceInfo(device);
        }

        @Override
        public void scanFailure(@NonNull ThingActivatorScanFailureBean thingActivatorScanFailureBean) {
            // unnecessary to be implemented
        }

        @Override
        public void scanFinish() {
            ThingActivatorLogKt.logi(" ---- scanFinsh ----", TAG);
            response = null;
        }
    };

    /**
     * Linear search by unique id replacing the first match; an unknown device is not added and no
     * observer is notified.
     */
    private void updateDeviceInfo(ThingActivatorScanDeviceBean device) {
        for (int i = 0; i < discoverDeviceList.size(); i++) {
            if (TextUtils.equals(discoverDeviceList.get(i).getUniqueId(), device.getUniqueId())) {
                discoverDeviceList.set(i, device);
                return;
            }
        }
    }

    private Set<String> discoverDeviceIdList = new HashSet<>();
    private List<ThingActivatorScanDeviceBean> discoverDeviceList = new ArrayList<>();

    private ThingDeviceDiscoverManager() {
    }

    public static ThingDeviceDiscoverManager getInstance() {
        if (null == mInstance) {
            synchronized (ThingDeviceDiscoverManager.class) {
                if (null == mInstance) {
                    mInstance = new ThingDeviceDiscoverManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * True when a third-party device is held and its id is not yet in the dismissed list.
     */
    private boolean hasThirdMatterDevice() {
        return currentThirdMatterDevice != null && !hasPopThirdMatterList.contains(currentThirdMatterDevice.getUniqueId());
    }

    /**
     * Returns false for null or for a device with an empty scan type list; otherwise true when any
     * of the ten listed activation modes is supported.
     */
    private Boolean isBleTypeDevice(ThingActivatorScanDeviceBean device) {
        if (null != device && !device.getScanDeviceTypeList().isEmpty()) {
            List<ThingDeviceActiveModeEnum> supportList = device.getSupprotActivatorTypeList();
            if (supportList.contains(ThingDeviceActiveModeEnum.SINGLE_BLE)
                    || supportList.contains(ThingDeviceActiveModeEnum.BLE_WIFI)
                    || supportList.contains(ThingDeviceActiveModeEnum.MESH_GW)
                    || supportList.contains(ThingDeviceActiveModeEnum.MESH_SUB)
                    || supportList.contains(ThingDeviceActiveModeEnum.ZIGBEE_SUB)
                    || supportList.contains(ThingDeviceActiveModeEnum.SIGMESH_SUB)
                    || supportList.contains(ThingDeviceActiveModeEnum.BLE_CAT1)
                    || supportList.contains(ThingDeviceActiveModeEnum.MULT_BLE)
                    || supportList.contains(ThingDeviceActiveModeEnum.MULT_MODE)
                    || supportList.contains(ThingDeviceActiveModeEnum.BEACON)
            ) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean isSupportStartBleScan() {
        Context context = ThingSdk.getApplication();
        // Needs Bluetooth switched on and BLE support as reported by PermissionUtil for the
        // application context.
        boolean isSupportBle = BluetoothUtils.isBluetoothEnabled() && PermissionUtil.isBleSupported(context);
        logi("isSupportBle = " + isSupportBle, TAG);
        return isSupportBle;
    }

    /**
     * Also drops the observer, so a page has to register again after a new scan or a dismissal;
     * the dismissal flags and list stay.
     */
    public synchronized void clearCache() {
        logi("clearCache ---- ,discoverDeviceIdList = " + discoverDeviceIdList, TAG);
        mChangedListener = null;
        currentThirdMatterDevice = null;
        clearDiscoverDeviceIdList();
        discoverDeviceList.clear();
    }

    public void clearDiscoverDeviceIdList() {
        logi("clearDiscoverDeviceIdList ---- ,discoverDeviceIdList = " + discoverDeviceIdList, TAG);
        discoverDeviceIdList.clear();
    }

    /**
     * Returns the live list, so later additions, replacements and clearCache are visible to the
     * caller.
     */
    public List<ThingActivatorScanDeviceBean> getCurrentData() {
        logi("discoverDeviceList = " + discoverDeviceList, TAG);
        return discoverDeviceList;
    }

    public ThingActivatorScanDeviceBean getCurrentThirdMatterDevice() {
        return currentThirdMatterDevice;
    }

    public Boolean hasBleDeviceInDiscoverList() {
        if (null != discoverDeviceList && !discoverDeviceList.isEmpty()) {
            for (ThingActivatorScanDeviceBean device : discoverDeviceList) {
                if (isBleTypeDevice(device)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * For the first Bluetooth-capable device it stops only the Bluetooth part of the current scan,
     * and for the first device with any Matter info only the Matter part; e.g. one BLE device
     * without Matter info sets hasPopBle, stops Bluetooth scanning, and the next startScan may
     * still scan Matter.
     */
    public synchronized void operateNotAdd() {
        for (ThingActivatorScanDeviceBean device : discoverDeviceList) {
            if (!hasPopBle && isBleTypeDevice(device)) {
                hasPopBle = true;
                ThingActivatorLogKt.logi("stop part bluetooth scan", TAG);
                ThingActivatorCoreKit.INSTANCE
                        .getScanDeviceManager()
                        .stopPartScan(mScanKey, ThingActivatorScanType.BLUETOOTH);
            }
            if (!hasPopThingMatter && null != device.getMatterInfoExtra()) {
                hasPopThingMatter = true;
                ThingActivatorLogKt.logi("stop part matter scan", TAG);
                ThingActivatorCoreKit.INSTANCE
                        .getScanDeviceManager()
                        .stopPartScan(mScanKey, ThingActivatorScanType.MATTER);
            }
        }
        // Remembers the shown third-party device so deviceFound and popResponseView skip it later.
        if (null != currentThirdMatterDevice) {
            if (!hasPopThirdMatterList.contains(currentThirdMatterDevice.getUniqueId())) {
                hasPopThirdMatterList.add(currentThirdMatterDevice.getUniqueId());
            }
            logi("third MatterList = " + hasPopThirdMatterList, TAG);
        }
        // Pending list notifications are cancelled before the cache and observer are cleared.
        stopHandler();
        clearCache();
    }

    public void popResponseView(Activity activity) {
        logi("popResponseView : discoverDeviceIdList = " + discoverDeviceIdList + " , currentThirdMatterDevice = "
                + currentThirdMatterDevice, TAG);
        // Nothing to show when no device id is cached and no third-party device is held.
        if (null == activity || (discoverDeviceIdList.isEmpty() && null == currentThirdMatterDevice)) {
            return;
        }
        logi("popResponseView: hasPopBle = " + hasPopBle + " ,hasPopThingMatter = "
                + hasPopThingMatter + " ,hasThirdMatterDevice = " + hasThirdMatterDevice(), TAG);
        // Skips the page only when both categories were dismissed and no new third-party device
        // waits; with hasPopBle true and hasPopThingMatter false the page still opens.
        if (hasPopBle && hasPopThingMatter && !hasThirdMatterDevice()) {
            return;
        }
        ThingDeviceDiscoverActivity.startDiscoverAction(activity);
        ThingActivatorEventPointsUploadKit.getInstance().discoverPopWindowExpose();
    }

    /**
     * Replays current state at once: listUpdate when devices are listed, else foundThirdMatter
     * when a third-party device is held; observer must be non-null in those cases.
     */
    public void registerDataChangedListener(ScanDeviceObserver observer) {
        this.mChangedListener = observer;
        if (!discoverDeviceList.isEmpty()) {
            mChangedListener.listUpdate();
        } else if (null != currentThirdMatterDevice) {
            mChangedListener.foundThirdMatter(currentThirdMatterDevice);
        }
    }

    /**
     * Drops the observer only when it is the one registered, so a newer page keeps its own.
     */
    public void unregisterDataChangedListener(ScanDeviceObserver observer) {
        if (mChangedListener == observer) {
            mChangedListener = null;
        }
    }

    /**
     * Scans only for QR-type Bluetooth devices; without Bluetooth support, Bluetooth on and fine
     * location permission, no scan starts, mScanKey stays null after stopScan and the response is
     * kept but never called.
     */
    public void startFilterQRTypeScan(IResponse iResponse) {
        stopScan();
        clearCache();
        this.response = iResponse;
        //蓝牙开关没开或系统不支持蓝牙，直接跳过
        if (BluetoothUtils.isSupportBluetooth()
                && BluetoothUtils.isBluetoothEnabled()
                && PermissionUtil.checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, ThingSdk.getApplication())) {
            List<ScanType> scanDeviceTypeList = new ArrayList<>();
            scanDeviceTypeList.add(ScanType.SINGLE_QR);
            mScanKey = ThingActivatorCoreKit.INSTANCE
                    .getScanDeviceManager().startBlueToothDeviceSearch(SCAN_TIMEOUT, scanDeviceTypeList, thingActivatorScanCallback);
        }
    }

    /**
     * Uses the default Bluetooth device type list from ConstKt.
     */
    public void startScan(IResponse iResponse) {
        startScan(iResponse, ConstKt.getBlueScanDefaultTypeList());
    }

    public void stopHandler() {
        mMainHandler.removeCallbacksAndMessages(null);
    }

    public void stopLightningScan() {
        L.d(TAG, "stopLightningScan: ");
        if (null != mLightningScanKey) {
            ThingActivatorCoreKit.INSTANCE
                    .getScanDeviceManager().stopScan(mLightningScanKey);
        }
    }

    /**
     * Nulling the key makes the callback ignore any result that still arrives for the stopped
     * scan.
     */
    public void stopScan() {
        ThingActivatorLogKt.logi("---------- stopScan ---------", TAG);
        ThingActivatorCoreKit.INSTANCE
                .getScanDeviceManager().stopScan(mScanKey);
        mScanKey = null;
    }

    /**
     * Implemented by the discovery page: listUpdate means the list from getCurrentData changed,
     * foundThirdMatter hands over a single third-party Matter device.
     */
    public interface ScanDeviceObserver {
        void listUpdate();

        void foundThirdMatter(ThingActivatorScanDeviceBean device);
    }

    /**
     * Builds the scan from what is available: Bluetooth unless dismissed or unavailable, Matter
     * when the home-page Matter scan is enabled, BLE is usable and Wi-Fi reports Available; with
     * neither it returns without scanning and mScanKey stays null.
     */
    public synchronized void startScan(IResponse iResponse, List<ScanType> scanDeviceTypeList) {
        stopScan();
        clearCache();
        this.response = iResponse;
        logi("startScan: hasPopBle = " + hasPopBle + " ,hasPopThingMatter = " + hasPopThingMatter
                + " ,hasPopThirdMatterList = " + hasPopThirdMatterList, TAG);
        ThingActivatorScanBuilder builder = new ThingActivatorScanBuilder();
        List<ThingActivatorScanType> scanTypeList = new ArrayList<>();
        if (!hasPopBle && BluetoothUtils.isSupportBluetooth() && isSupportStartBleScan()) {
            scanTypeList.add(ThingActivatorScanType.BLUETOOTH);
            // A null or empty device type list falls back to the default list.
            if (null != scanDeviceTypeList && !scanDeviceTypeList.isEmpty()) {
                builder.setBlueScanDeviceTypeList(scanDeviceTypeList);
            } else {
                builder.setBlueScanDeviceTypeList(ConstKt.getBlueScanDefaultTypeList());
            }
        }
        if (ActivatorStateFromConstant.INSTANCE.isSupportScanMatterInHomePage()) {
            if (isSupportStartBleScan() &&
                    AutoScanActivatorHelper.obtainWifiState(ThingSdk.getApplication()) instanceof HardwareModuleState.Available) {
                scanTypeList.add(ThingActivatorScanType.MATTER);
            }
        }
        if (scanTypeList.isEmpty()) {
            ThingActivatorLogKt.logw("scanTypeList is empty, return", TAG);
            return;
        }
        builder.setScanTypeList(scanTypeList);
        builder.setMillisTimeOut(SCAN_TIMEOUT);
        ThingActivatorLogKt.logi("startScan ,builder = " + builder, TAG);
        // The returned key marks the scan as running and is what stopScan and operateNotAdd act
        // on.
        mScanKey = ThingActivatorCoreKit.INSTANCE
                .getScanDeviceManager().startScan(builder, thingActivatorScanCallback);
    }

}
