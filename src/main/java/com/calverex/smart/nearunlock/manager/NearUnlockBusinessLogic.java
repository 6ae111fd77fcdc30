/*
 * Runs a per-device proximity unlock flow. It connects to a lock over BLE, polls its signal
 * strength until it is close enough, fetches an unlock key from the server, publishes it as a data
 * point, and waits for the lock to report that it opened. Each device moves through a connect
 * timer and then an RSSI polling timer, kept one at a time in a shared map. Once the key is
 * published, a short door-status timer runs. The singleton also listens for device and Bluetooth
 * events. Every failure, timeout or success ends in terminateNearUnlock, which clears the
 * per-device flag, counters, timer, listener and iBeacon scan.
 */
package com.calverex.smart.nearunlock.manager;

import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.ble.api.BluetoothStateChangedListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.android.common.utils.Base64;
import com.calverex.smart.android.common.utils.HexUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.nearunlock.business.NearUnlockBusiness;
import com.calverex.smart.nearunlock.util.BLEUtil;
import com.calverex.smart.nearunlock.util.SettingValues;
import com.calverex.smart.nearunlockapi.NearUnlockExecutorService;
import com.calverex.smart.nearunlockapi.bean.DpValueBean;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum NearUnlockBusinessLogic implements IDevListener {

    INSTANCE;
    private static final String TAG = "NearUnlockBusinessLogic";
    /**
     * Does the server call that returns the unlock key; onDestroy passes through to it.
     */
    private final NearUnlockBusiness mNearUnlockBusiness = new NearUnlockBusiness();
    private NearUnlockExecutorService mNearUnlockExecutorService;
    /**
     * Holds at most one running connect or RSSI timer per device id, and its type is the device's
     * current phase. Door-status timers are never stored here, so cancelTimer cannot stop them.
     */
    private final Map<String, CountDownTimer> mCountDownTimerMap = new ConcurrentHashMap<>();
    /**
     * Counts failed key requests and failed publishes per device, so retries can stop after a
     * fixed number of attempts; terminateNearUnlock clears both.
     */
    private final Map<String, Integer> mLockGetUnlockKeyCountMap = new ConcurrentHashMap<>();
    private final Map<String, Integer> mLockPublishCountMap = new ConcurrentHashMap<>();
    private static final long SECOND = 1000L;
    /**
     * Once the key is published, the lock has 5 s to report that it opened before the door-status
     * timer gives up.
     */
    private static final long WAIT_UNLOCK_COMMAND_TIMEOUT = 5 * SECOND;
    /**
     * 600 s is the limit for both the connect phase and the RSSI polling phase; reConnectDevice
     * uses the same 600000 ms as its scan timeout.
     */
    private static final long CONNECT_TIMEOUT = 600 * SECOND;
    private static final long QUERY_RSSI_TIMEOUT = 600 * SECOND;
    private static final long QUERY_RSSI_INTERVAL = 500;
    /**
     * Both retry limits count total attempts: with 3, the retry checks allow one first try plus
     * two retries.
     */
    private static final int PUBLISH_COMMAND_RETRY_TIMES = 3;
    private static final int GET_UNLOCK_KEY_RETRY_TIMES = 3;

    /**
     * Runs once, when INSTANCE is first used, and looks up the executor service that owns the
     * iBeacon scan, which may be null.
     */
    NearUnlockBusinessLogic() {
        mNearUnlockExecutorService = (NearUnlockExecutorService) MicroContext.findServiceByInterface(NearUnlockExecutorService.class.getName());
        // The Bluetooth listener is registered only when the first access comes from a thread that
        // has a Looper.
        if (!(Looper.myLooper() == null)) {
            ThingHomeSdk.getBleOperator().registerBluetoothStateListener(new BluetoothStateChangedListener() {
                @Override
                public void onBluetoothStateChanged(boolean isOpen) {
                    if (isOpen) return;
                    if (mCountDownTimerMap.size() <= 0) return;
                    // When Bluetooth turns off, every device with a running timer is ended.
                    // terminateNearUnlock removes entries during this loop, which
                    // ConcurrentHashMap's weakly consistent iterator allows.
                    for (String devId : mCountDownTimerMap.keySet()) {
                        terminateNearUnlock(devId);
                    }
                    FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.BLUETOOTH_CLOSE);
                }
            });
        }
    }

    /**
     * Watches, after a publish, whether the lock confirms the unlock. onDpUpdate or
     * terminateNearUnlock clears the allow-open flag, and a cleared flag means the wait is over.
     */
    public class DoorOpenStatusCountdownTimer extends CountDownTimer {
        private static final String TAG = "DoorOpenStatusListener";

        private final String devId;
        private final SettingValues devSettings;

        public DoorOpenStatusCountdownTimer(long millisInFuture, long countDownInterval, String devId) {
            super(millisInFuture, countDownInterval);
            this.devId = devId;
            devSettings = SettingValues.newInstance(devId);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            L.d(TAG, "onTick, doorOpenStatusListener");
            // Polled once per second; if the flag was cleared by a confirmation or termination,
            // the timer stops itself so onFinish does not run.
            boolean isDoorAllowedOpen = devSettings.isDoorAllowedOpen();
            if (!isDoorAllowedOpen) {
                this.cancel();
            }
        }

        @Override
        public void onFinish() {
            L.d(TAG, "onFinish, doorOpenStatusListener");
            // The flag still being set after 5 s means no unlock report arrived, so the flow is
            // ended with a publish-only notice instead of a success notice.
            if (!devSettings.isDoorAllowedOpen()) {
                return;
            }
            disconnectDevice(devId);
            terminateNearUnlock(devId);
            FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.UNLOCK_JUST_PUBLISH_SUCCESS);
        }
    }

    /**
     * Repeats BLE connection attempts about every 30 s until onStatusChanged swaps in an RSSI
     * timer or 600 s pass.
     */
    public class ConnectDeviceCountdownTimer extends CountDownTimer {
        private final String devId;
        private boolean isFirstTick = true;

        public ConnectDeviceCountdownTimer(long millisInFuture, long countDownInterval, String devId) {
            super(millisInFuture, countDownInterval);
            this.devId = devId;
            L.e(TAG, "connectDevice devId: " + devId);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            L.d(TAG, "onTick, reConnectDevice");
            reConnectDevice(devId);
            // CountDownTimer fires its first tick at start. That first tick only starts the
            // connect, while later ticks also drop an existing gateway link for the device.
            if (!isFirstTick && GatewayManager.INSTANCE.checkIsConnectedGateWay(devId)) {
                GatewayManager.INSTANCE.disConnectGateway(ThingHomeSdk.getDataInstance().getDeviceBean(devId));
            }
            isFirstTick = false;
        }

        @Override
        public void onFinish() {
            // No BLE connection was reached within 600 s.
            L.e(TAG, "reConnectDevice onFinish");
            disconnectDevice(devId);
            terminateNearUnlock(devId);
            FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.CONNECT_TIMEOUT);
        }
    }

    /**
     * Reads RSSI every 500 ms until a reading is close enough or 600 s pass. queryRSSILevel checks
     * for an instance of this class to tell whether polling is still live.
     */
    public class QueryRSSILevelCountdownTimer extends CountDownTimer {
        private final String devId;

        public QueryRSSILevelCountdownTimer(long millisInFuture, long countDownInterval, String devId) {
            super(millisInFuture, countDownInterval);
            this.devId = devId;
            L.e(TAG, "queryRSSILevel devId: " + devId);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            L.d(TAG, "onTick, queryRSSILevel");
            queryRSSILevel(devId);
        }

        @Override
        public void onFinish() {
            L.e(TAG, "queryRSSILevel onFinish");
            disconnectDevice(devId);
            terminateNearUnlock(devId);
            FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.QUERY_RSSI_TIMEOUT);
        }
    }

    /**
     * Reports failure with empty error strings when the family service is missing, no home is
     * selected (id 0), or the cached home is null or has id 0. Otherwise it passes on the local
     * cache lookup's result.
     */
    private void getLocalHomeDetail(IThingHomeResultCallback callback) {
        AbsFamilyService absFamilyService = (AbsFamilyService) MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService == null) {
            callback.onError("", "");
            return;
        }
        long currentHomeId = absFamilyService.getCurrentHomeId();
        if (currentHomeId == 0) {
            L.e(TAG, "current homeId is not ready.");
            callback.onError("", "");
            return;
        }

        ThingHomeSdk.newHomeInstance(currentHomeId).getHomeLocalCache(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (bean != null && bean.getHomeId() != 0) {
                    callback.onSuccess(bean);
                } else {
                    callback.onError("", "");
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Disconnect and connect both go through a one-element builder list keyed by device id.
     */
    private void disconnectDevice(String devId) {
        List<BleConnectBuilder> builders = new ArrayList<>();
        BleConnectBuilder builder = new BleConnectBuilder();
        builder.setDevId(devId);
        builders.add(builder);
        ThingHomeSdk.getBleManager().disconnectBleDevice(builders);
    }

    private void reConnectDevice(String devId) {
        L.e(TAG, "reConnectDevice-- devId: " + devId);
        List<BleConnectBuilder> builders = new ArrayList<>();
        BleConnectBuilder builder = new BleConnectBuilder();
        // Direct connect with a 600000 ms (600 s) scan timeout, the same span as the phase timers.
        builder.setDevId(devId).setDirectConnect(true).setScanTimeout(600000);
        builders.add(builder);
        ThingHomeSdk.getBleManager().connectBleDevice(builders);
    }

    // 移除当前timer
    public void cancelTimer(String devId) {
        // ConcurrentHashMap throws on null keys, so a null id returns before remove.
        if (devId == null) return;

        CountDownTimer timer = mCountDownTimerMap.remove(devId);
        if (timer != null) {
            L.e(TAG, "cancelTimer: ");
            timer.cancel();
        }
    }

    /**
     * Cancels and removes the device's timer, then stops listening to the device's updates.
     */
    public void cancelNearUnlock(String devId) {
        L.e(TAG, "cancelNearUnlock, devId:" + devId);
        if (devId != null) {
            if (mCountDownTimerMap.containsKey(devId)) {
                CountDownTimer timer = mCountDownTimerMap.remove(devId);
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
        // Unregistering happens even when no timer was found, and also for a null id.
        DeviceManager.INSTANCE.unregisterDevListener(devId);
    }

    /**
     * Ends the flow for one device from any point. The null check guards only the map removals,
     * because ConcurrentHashMap rejects null keys.
     */
    public void terminateNearUnlock(String devId) {
        L.e(TAG, "terminateNearUnlock, devId:" + devId);
        SettingValues settingValues = SettingValues.newInstance(devId);
        // Clearing the flag first makes a pending door-status timer stop on its next tick. It also
        // makes a later getPassKeyToUnlock or onDpUpdate for this device end the flow.
        settingValues.setAllowDoorOpenFlag(false);
        if (devId != null) {
            mLockGetUnlockKeyCountMap.remove(devId);
            mLockPublishCountMap.remove(devId);
        }
        cancelNearUnlock(devId);
        L.e(TAG, "cancelBeaconScanFilter: 2, devId: " + devId);
        if (mNearUnlockExecutorService != null) {
            mNearUnlockExecutorService.stopScanIBeaconScan(devId);
        } else {
            L.e(TAG, "mNearUnlockExecutorService = null");
        }
    }

    public void onDestroy() {
        mNearUnlockBusiness.onDestroy();
    }

    /**
     * Looks the device up in the current home's local cache rather than the global device data,
     * and ends the flow if it is absent or the home is unavailable.
     */
    public void findDevice(String devId) {
        getLocalHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                List<DeviceBean> deviceList = bean.getDeviceList();
                for (DeviceBean deviceBean : deviceList) {
                    if (TextUtils.equals(deviceBean.getDevId(), devId)) {
                        connectDevice(devId, deviceBean);
                        return;
                    }
                }
                L.e(TAG, "findDevice-- not found device2: " + devId + ", because dev is not in local cache.");
                terminateNearUnlock(devId);
            }

            @Override
            public void onError(String errorCode, String error) {
                L.e(TAG, "findDevice-- not found device3: " + devId + ", errCode: " + errorCode + ", errMsg: " + error);
                terminateNearUnlock(devId);
            }
        });
    }

    /**
     * Checks that Bluetooth is on before anything else, then resolves the device from the SDK's
     * data instance; a missing bean or a mismatched id ends the flow.
     */
    public void connectDevice(String devId) {
        if (!BLEUtil.checkBLEEnabled()) {
            terminateNearUnlock(devId);
            FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.BLUETOOTH_CLOSE);
            return;
        }

        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);

        if (deviceBean == null || !TextUtils.equals(deviceBean.getDevId(), devId)) {
            L.e(TAG, "findDevice-- not found device3: " + devId);
            terminateNearUnlock(devId);
            return;
        }
        connectDevice(devId, deviceBean);
    }

    // 直接开门
    public void openDoorDirectly(String devId) {
        // Unlike connectDevice, this skips the device lookup and online check and goes straight to
        // RSSI polling, after the Bluetooth check.
        if (!BLEUtil.checkBLEEnabled()) {
            terminateNearUnlock(devId);
            FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.BLUETOOTH_CLOSE);
            return;
        }
        IThingDevice device = DeviceManager.INSTANCE.getDevice(devId);
        if (device != null) {
            device.registerDevListener(this);
        }
        cancelTimer(devId);
        // A 600 s timer at 500 ms gives up to about 1200 RSSI reads.
        CountDownTimer countDownTimer = new QueryRSSILevelCountdownTimer(CONNECT_TIMEOUT, QUERY_RSSI_INTERVAL, devId);
        mCountDownTimerMap.put(devId, countDownTimer.start());
        FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.CONNECT_SUCCESS);
    }

    /**
     * Chooses the starting phase. A device online both overall and over BLE starts RSSI polling at
     * once, and any other device starts the connect timer.
     */
    private void connectDevice(String devId, DeviceBean deviceBean) {
        IThingDevice device = DeviceManager.INSTANCE.getDevice(devId);
        if (device != null) {
            device.registerDevListener(this);
        }
        SettingValues settings = SettingValues.newInstance(devId);
        // activeTime is read only for the log line below.
        int activeTime = settings.getActiveTime();
        boolean isOnline = deviceBean.getIsOnline() && deviceBean.getCommunicationOnline(CommunicationEnum.BLE);
        L.e(TAG, "connectDevice: isOnline: " + isOnline + ", disconnectGateway: " + settings.isDisconnectGateway() + ", activeTime: " + activeTime);
        if (isOnline) {
            CountDownTimer countDownTimer;
            countDownTimer = new QueryRSSILevelCountdownTimer(CONNECT_TIMEOUT, QUERY_RSSI_INTERVAL, devId);
            FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.CONNECT_SUCCESS);
            // Cancelling before put makes sure the replaced timer stops ticking rather than just
            // being dropped from the map.
            cancelTimer(devId);
            mCountDownTimerMap.put(devId, countDownTimer.start());
        } else {
            CountDownTimer countDownTimer;
            countDownTimer = new ConnectDeviceCountdownTimer(CONNECT_TIMEOUT, 30 * SECOND, devId);
            cancelTimer(devId);
            mCountDownTimerMap.put(devId, countDownTimer.start());
        }
    }

    /**
     * Each tick first re-requests a BLE connection if the device is known but not BLE-online, then
     * reads RSSI asynchronously; failed reads are ignored until the next tick.
     */
    private void queryRSSILevel(String devId) {
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null && !deviceBean.getCommunicationOnline(CommunicationEnum.BLE)) {
            L.e(TAG, "readBleRssi: reConnectDevice");
            reConnectDevice(devId);
        }
        ThingHomeSdk.getBleManager().readBleRssi(devId, new BleRssiListener() {
            @Override
            public void onResult(boolean isSuccess, int rssi) {
                if (!isSuccess) {
                    L.e(TAG, "readBleRssi: error");
                    return;
                }
                String curRSSI = SettingValues.newInstance(devId).getRssi();
                // The stored threshold may carry a sign; "-70" becomes "70" so it can be compared
                // with the reading's absolute value.
                String rssiValue = curRSSI.contains("-") ? curRSSI.replace("-", "") : curRSSI;
                int goal;
                try {
                    goal = Integer.parseInt(rssiValue);
                } catch (NumberFormatException e) {
                    // An unparsable threshold gives goal 0, and the check below then accepts any
                    // reading.
                    goal = 0;
                    L.e(TAG, e.getMessage(), e);
                }
                L.e(TAG, "queryRSSILevel: curRSSI is: " + rssi + ", goal: " + goal);

                // Example: with goal 70, a reading of -65 gives 65 and passes, while -80 gives 80
                // and is skipped until a later tick.
                if (goal != 0 && Math.abs(rssi) > goal) {
                    L.e(TAG, "queryRSSILevel-- RSSI unFit");
                    return;
                }
                // Reads from an earlier tick can return after polling has ended or been replaced.
                // Only a live RSSI timer lets a read start the unlock, so a device is not unlocked
                // twice.
                if (mCountDownTimerMap.get(devId) instanceof QueryRSSILevelCountdownTimer) {
                    L.e(TAG, "openDoor");
                    getPassKeyToUnlock(devId);
                    FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.QUERY_RSSI_SUCCESS);
                } else {
                    L.e(TAG, "queryRSSILevel-- ignore because of time finish");
                }
            }
        });
    }

    /**
     * Cancelling the timer first stops further RSSI reads from starting a second unlock. Both
     * retry paths call back into this method, so each retry re-checks the flag and fetches a new
     * key.
     */
    private void getPassKeyToUnlock(final String devId) {
        cancelTimer(devId);
        SettingValues ds = SettingValues.newInstance(devId);
        if (!ds.isDoorAllowedOpen()) {
            terminateNearUnlock(devId);
            return;
        }
        mNearUnlockBusiness.getUnlockPassKey(devId, new Business.ResultListener<DpValueBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, DpValueBean bizData, String errorMessage) {
                Integer count = mLockGetUnlockKeyCountMap.get(devId);
                L.e(TAG, "getUnlockPassKey-- error：" + businessResponse.getErrorMsg() + "devId: " + devId + " count: " + count);
                // Trace with limit 3: the first failure stores 1 and retries, the second stores 2
                // and retries, and the third finds 2, which is not below 2, so it gives up after
                // three requests.
                if (count == null) {
                    mLockGetUnlockKeyCountMap.put(devId, 1);
                    getPassKeyToUnlock(devId);
                } else if (count < GET_UNLOCK_KEY_RETRY_TIMES - 1) {
                    mLockGetUnlockKeyCountMap.put(devId, count+1);
                    getPassKeyToUnlock(devId);
                } else {
                    L.e(TAG, "getUnlockPassKeyError");
                    mLockGetUnlockKeyCountMap.remove(devId);
                    disconnectDevice(devId);
                    terminateNearUnlock(devId);
                    FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.PUBLISH_UNLOCK_DP_FAIL);
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, DpValueBean bizData, String url) {
                // A successful fetch resets the key counter, so a later publish retry gets its own
                // three key attempts.
                mLockGetUnlockKeyCountMap.remove(devId);
                String dpId = bizData.getDpId();
                String operateBytes = bizData.getDpValue();
                Map<String, Object> dps = new HashMap<>();
                // The server's value is Base64 text; it is decoded to bytes and sent as a hex
                // string under the returned dp id.
                dps.put(dpId, HexUtil.bytesToHexString(Base64.decodeBase64(operateBytes.getBytes())));
                // the unlock key itself is not logged
                L.e(TAG, "getUnlockPassKey-- result dpId: " + dpId);

                IThingDevice device = DeviceManager.INSTANCE.getDevice(devId);
                if (device != null) {
                    // Listening again makes sure the unlock confirmation reaches onDpUpdate even
                    // if terminateNearUnlock ran earlier.
                    device.registerDevListener(NearUnlockBusinessLogic.this);
                    device.publishDps(JSON.toJSONString(dps), new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            Integer count = mLockPublishCountMap.get(devId);
                            L.e(TAG, "publishDps-- error：" + error + "devId: " + devId + " count: " + count);

                            // A failed publish is retried by fetching a fresh key, counted in its
                            // own map with the same three-attempt rule.
                            if (count == null) {
                                mLockPublishCountMap.put(devId, 1);
                                getPassKeyToUnlock(devId);
                            } else if (count < PUBLISH_COMMAND_RETRY_TIMES - 1) {
                                mLockPublishCountMap.put(devId, count+1);
                                getPassKeyToUnlock(devId);
                            } else {
                                L.e(TAG, "publishDpsError");
                                mLockPublishCountMap.remove(devId);
                                disconnectDevice(devId);
                                terminateNearUnlock(devId);
                                FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.PUBLISH_UNLOCK_DP_FAIL);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            L.e(TAG, "publishDps-- success");
                            mLockPublishCountMap.remove(devId);
                            // Waits up to 5 s, checking each second, for the unlock report; the
                            // timer is not put in the shared map.
                            DoorOpenStatusCountdownTimer countDownTimer = new DoorOpenStatusCountdownTimer(WAIT_UNLOCK_COMMAND_TIMEOUT, SECOND, devId);
                            countDownTimer.start();
                        }
                    });
                }
            }
        });
    }

    /**
     * Converts the raw dp ids to codes. It ignores record and offline-password updates, ends the
     * flow if unlocking is no longer allowed, and treats an unlock_ble_ibeacon update as a
     * successful open.
     */
    @Override
    public void onDpUpdate(String devId, String dpStr) {
        L.e(TAG, "onDpUpdate-- devId: " + devId + ", dpStr: " + dpStr);
        Map<String, Object> map = ThingHomeSdk.getDataInstance().getStandardConverter().convertIdToCodeMap(dpStr, devId);
        if (map == null || map.isEmpty()) {
            return;
        }
        // These updates can arrive without an unlock, so they are not allowed to end the flow.
        if (map.containsKey("record") || map.containsKey("password_offline_time")) {
            return;
        }
        SettingValues values = SettingValues.newInstance(devId);
        // The flag is cleared after the first open or any termination, so later updates only tidy
        // up.
        if (!values.isDoorAllowedOpen()) {
            terminateNearUnlock(devId);
            return;
        }
        if (map.containsKey("unlock_ble_ibeacon")) {//如果是门开
            L.e(TAG, "open response ok");
            values.setAllowDoorOpenFlag(false);
            disconnectDevice(devId);
            terminateNearUnlock(devId);
            FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.UNLOCK_SUCCESS);
        }
    }

    /**
     * Device info, removal and network changes leave the unlock flow alone.
     */
    @Override
    public void onDevInfoUpdate(String devId) {

    }

    @Override
    public void onRemoved(String devId) {

    }

    /**
     * Moves a device between phases as its connectivity changes; a device missing from the SDK's
     * data is ignored.
     */
    @Override
    public void onStatusChanged(String devId, boolean online) {
        L.e(TAG, "onStatusChanged, devId: " + devId + ", online: " + online);
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            boolean isOnline = deviceBean.getCommunicationOnline(CommunicationEnum.BLE);
            L.e(TAG, "onStatusChanged ble online: " + isOnline);
            if (online && isOnline) {
                SettingValues ds = SettingValues.newInstance(devId);
                if (!ds.isDoorAllowedOpen()) {
                    L.e(TAG, "door has open once.");
                    terminateNearUnlock(devId);
                    return;
                }
                // Once BLE is up, any connect timer is replaced by RSSI polling; a device already
                // polling keeps its timer.
                if (devId == null || !(mCountDownTimerMap.get(devId) instanceof QueryRSSILevelCountdownTimer)) {
                    L.e(TAG, "onStatusChanged-- queryRSSI");
                    cancelTimer(devId);
                    CountDownTimer countDownTimer = new QueryRSSILevelCountdownTimer(CONNECT_TIMEOUT, QUERY_RSSI_INTERVAL, devId);
                    mCountDownTimerMap.put(devId, countDownTimer.start());
                    FindNotifyInstance.getInstance().showNotify(FindNotifyInstance.NotifyType.CONNECT_SUCCESS);
                }
            } else {
                // Online but not over BLE, with the cloud reachable, means the device is on a
                // gateway link, which is dropped here.
                if (online && deviceBean.isCloudOnline()) {
                    L.e(TAG, "onStatusChanged gateway online, disConnectGateway");
                    GatewayManager.INSTANCE.disConnectGateway(deviceBean);
                } else {
                    // Losing BLE during RSSI polling triggers a reconnect while the polling timer
                    // keeps running.
                    if (devId != null && mCountDownTimerMap.get(devId) instanceof QueryRSSILevelCountdownTimer) {
                        L.e(TAG, "onStatusChanged: reConnectDevice");
                        reConnectDevice(devId);
                    }
                }
            }
        }
    }

    /**
     * Phone network changes are ignored.
     */
    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }
}
