/*
 * Turns the RSSI readings of fence devices into enter and exit events. receiveBeaconSignal
 * compares each reading with a per-device threshold and, after a run of readings on one side of
 * it, calls enter or exit. Both of these publish the geofence switch data point and record a
 * location request; exit also posts a notification and tells the registered listeners. Location
 * results come back through onEvent, which reports the coordinates for each request younger than
 * two minutes. Per-device switches and thresholds live in MMKV under a fixed prefix plus the
 * device id, and the public getters and setters use the same keys.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.ThingConcurrentList;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.R;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.business.BeaconBusiness;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.event.LocationUpdateEvent;
import com.calverex.stencil.event.type.LocationEventModel;
import com.calverex.stencil.location.LocationService;

import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * beacon信号处理
 *
 *
 */
public enum BeaconTriggerHandlerManager implements LocationUpdateEvent {
    INSTANCE;

    private static final String TAG = "BeaconTriggerHandlerManager";

    /**
     * 120000 ms; older location requests are dropped without being reported.
     */
    private static final long LOCATION_TIMEOUT = 2 * 60 * 1000;

    private MMKVManager mmkv;

    private ThingConcurrentList<ExitCallback> listeners = new ThingConcurrentList<>();

    /**
     * Whether enter was the last event sent for a device. A device with no entry here can never
     * fire enter, and only enter, exit and resetSendState create entries.
     */
    private ConcurrentHashMap<String , Boolean> sendEnterState = new ConcurrentHashMap<>();

    /**
     * The same for exit; enter and exit always write the two maps as opposites.
     */
    private ConcurrentHashMap<String , Boolean> sendExitState = new ConcurrentHashMap<>();

    /**
     * Counts consecutive readings on the same side of the threshold; the enter and exit paths
     * share this one count.
     */
    private ConcurrentHashMap<String , Integer> receiveCount = new ConcurrentHashMap<>();

    BeaconBusiness beaconBusiness = new BeaconBusiness();

    /**
     * Maps a device id to the time its location was requested, and keeps it until the next
     * location event.
     */
    private Map<String, Long> mLocationReqDevice = new ConcurrentHashMap<>();

    /**
     * The previous RSSI of each device, compared with the current one to tell whether a run
     * continues.
     */
    private Map<String, Integer> beaconDeviceSignal = new ConcurrentHashMap<>();


    BeaconTriggerHandlerManager(){
        mmkv = new MMKVManager(ThingSdk.getApplication(), "BEACON_DATA", false);
        // the locations asked for on entering and leaving come back on the SDK's event bus (onEvent)
        ThingSmartSdk.getEventBus().register(this);
    }



    /**
     * Builds a one-entry JSON object that maps the id of the schema item coded geofence_switch to
     * true or false. It returns null for a device without that item, and sendDP then sends
     * nothing.
     */
    private String createCMD(DeviceBean deviceBean, boolean isOpen){
        for(SchemaBean item : deviceBean.getSchemaMap().values()) {

            if (item != null && item.code.equals("geofence_switch")) {
                JSONObject dp = new JSONObject();
                dp.put(item.id, isOpen);
                return dp.toString();
            }
        }

        return null;
    }

    private void createNotify(DeviceBean deviceBean) {
        BeaconNotifyInstance.getInstance().beaconNotify(deviceBean);
    }


    private void enter(DeviceBean deviceBean) {
        if(deviceBean == null){
            return;
        }
        // 记录需要上报位置的设备及请求时间
        synchronized (this) {
            mLocationReqDevice.put(deviceBean.getDevId(), new Date().getTime());
        }
        // The location arrives later through onEvent, which reports it for this device.
        updateLocation();

        // 判断是否打开事件靠近开关
        if (mmkv.getBoolean("BEACON_IS_OPEN_EVENT_APPROACHING" + deviceBean.getDevId(), true)) {
            sendDP(deviceBean, createCMD(deviceBean, true));
        }

        // Blocks further enter events until exit or resetSendState runs, and allows the next exit.
        sendEnterState.put(deviceBean.getDevId(), true);
        sendExitState.put(deviceBean.getDevId(), false);
    }

    private void exit(DeviceBean deviceBean){
        String devId = deviceBean.getDevId();
        // 记录需要上报位置的设备及请求时间
        synchronized (this) {
            mLocationReqDevice.put(devId, new Date().getTime());
        }

        updateLocation();

        // 判断是否打开通知
        if (mmkv.getBoolean("BEACON_IS_OPEN_NOTIFY" + devId, true)) {
            createNotify(deviceBean);

            // Listeners get the same localized leave text as the notification, and only when the
            // notify switch is on.
            for (ExitCallback callback : listeners.getList()){
                callback.onExit(ThingSdk.getApplication().getApplicationContext().getString(R.string.thing_ble_beacon_fence_leave, deviceBean.getName()));
            }

        }

        // 判断是否打开事件离开开关
        if (mmkv.getBoolean("BEACON_IS_OPEN_EVENT_LEAVE" + devId, true)) {
            sendDP(deviceBean, createCMD(deviceBean, false));
        }

        sendEnterState.put(deviceBean.getDevId(), false);
        sendExitState.put(deviceBean.getDevId(), true);
    }

    /**
     * Synchronized on the same monitor that enter and exit hold while adding requests, so no
     * request is added during a pass. For example, a request made 90 s before the event is
     * reported and one made 150 s before is skipped; both are cleared afterwards.
     */
    private synchronized void reportLocation(String lon, String lat) {
        try {
            // 遍历等待上报位置且未超时的设备，上报到服务端
            if (mLocationReqDevice.size() > 0) {
                Set<String> keys = mLocationReqDevice.keySet();
                for (String key : keys) {
                    if (mLocationReqDevice.get(key) == null) {
                        continue;
                    }
                    // 超时的请求不再上报
                    if (new Date().getTime() - mLocationReqDevice.get(key) > LOCATION_TIMEOUT) {
                        continue;
                    }
                    L.d(TAG, "LocationEventModel onEvent devId:" + key + ", lon:" + lon + ", lat:" + lat);
                    beaconBusiness.addDeviceTrackAdd(key, lon, lat);
                }
                mLocationReqDevice.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
            L.d(TAG, "reportLocation error.");
        }

    }

    /**
     * Publishes the data point only when the device is cached and a command exists. Success and
     * failure are both ignored.
     */
    private void sendDP(DeviceBean deviceBean, String cmd){
        IThingDevice thingDevice = BusinessInjectManager.getInstance().getDeviceCoreCache().getThingDevice(deviceBean.getDevId());
        if(null != thingDevice && cmd != null) {
            thingDevice.publishDps(cmd, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    private void updateLocation(){
        // 请求刷新定位，定位结果在 onEvent 中上报
        LocationService locationService = (LocationService) MicroContext.getServiceManager().findServiceByInterface(LocationService.class.getName());
        if(locationService != null) {
            locationService.updateLocation();
        }
    }



    /**
     * Returns -70 when nothing is saved, the same default that receiveBeaconSignal uses.
     */
    public int getConfigRssi(String devId){
        return mmkv.getInt("BEACON_OPEN_RSSI" + devId, -70);
    }

    public boolean getIsOpenEventApproaching(String devId){
        return mmkv.getBoolean("BEACON_IS_OPEN_EVENT_APPROACHING" + devId, true);
    }

    public boolean getIsOpenEventLeave(String devId){
        return mmkv.getBoolean("BEACON_IS_OPEN_EVENT_LEAVE" + devId, true);
    }

    public boolean getIsOpenNotify(String devId){
        return mmkv.getBoolean("BEACON_IS_OPEN_NOTIFY" + devId, true);
    }



    @Override
    public void onEvent(LocationEventModel locationEventModel) {
        reportLocation(""+locationEventModel.getLocation().getLon(), ""+locationEventModel.getLocation().getLat());
    }

    public void receiveBeaconSignal(DeviceBean deviceBean,
                                    int rssi){
        if(deviceBean == null){
            return;
        }
        String devId = deviceBean.getDevId();
        if(TextUtils.isEmpty(devId)){
            return;
        }

        int config = mmkv.getInt("BEACON_OPEN_RSSI" + devId, -70);
        // The first reading for a device only records the signal (and starts its count at 0).
        // Counting starts once both maps have an entry.
        if(beaconDeviceSignal.containsKey(devId) && receiveCount.containsKey(devId)){
            // Enter zone. With the default of -70, readings above -65 count. A reading whose
            // predecessor was also above -65 adds one; otherwise the count restarts at 0. So four
            // readings in a row above -65 take the count 0, 1, 2, 3, and enter fires on the
            // fourth.
            if(rssi > config + 5){
                if(sendEnterState.containsKey(devId) && !sendEnterState.get(devId)) {
                    if (beaconDeviceSignal.get(devId) > config + 5) {
                        receiveCount.put(devId, receiveCount.get(devId) + 1);
                    } else {
                        receiveCount.put(devId, 0);
                    }

                    if (receiveCount.get(devId) >= 3) {
                        enter(deviceBean);
                        // Reset so the next event needs a fresh run.
                        receiveCount.put(devId, 0);
                    }
                }
            }else if(rssi < config - 5) {
                if(sendExitState.containsKey(devId) && !sendExitState.get(devId)) {
                    if (beaconDeviceSignal.get(devId) < config - 5) {
                        receiveCount.put(devId, receiveCount.get(devId) + 1);
                    } else {
                        receiveCount.put(devId, 0);
                    }

                    if (receiveCount.get(devId) >= 3) {
                        exit(deviceBean);
                        receiveCount.put(devId, 0);
                    }
                }
            }
        }

        // Always stored, even when no branch ran; putIfAbsent leaves a running count untouched.
        beaconDeviceSignal.put(devId, rssi);
        receiveCount.putIfAbsent(devId, 0);
    }

    public void registerExitListener(ExitCallback callback){
        if(callback != null){
            listeners.add(callback);
        }
    }

    /**
     * Takes effect on the next reading, because receiveBeaconSignal reads the threshold each time.
     */
    public void setConfigRssi(String devId,int config){
        mmkv.putInt("BEACON_OPEN_RSSI" + devId, config);
    }

    public void setIsOpenEventApproaching(String devId,boolean flag){
        mmkv.putBoolean("BEACON_IS_OPEN_EVENT_APPROACHING" + devId, flag);
    }

    public void setIsOpenEventLeave(String devId,boolean flag){
        mmkv.putBoolean("BEACON_IS_OPEN_EVENT_LEAVE" + devId, flag);
    }

    public void setIsOpenNotify(String devId,boolean flag){
        mmkv.putBoolean("BEACON_IS_OPEN_NOTIFY" + devId, flag);
    }

    /**
     * Marks both events as not sent, so whichever zone the next readings settle in can fire.
     * BeaconFenceManager calls this for devices that are offline over BLE.
     */
    public void resetSendState(String devId){
        sendEnterState.put(devId, false);
        sendExitState.put(devId, false);
    }

    public void unRegisterExitListener(ExitCallback callback){
        if(callback != null){
            listeners.remove(callback);
        }
    }


}
