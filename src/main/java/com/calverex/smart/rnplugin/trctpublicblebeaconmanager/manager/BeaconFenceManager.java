/*
 * Keeps the set of devices that support beacon fences and feeds their signal strength into
 * BeaconTriggerHandlerManager. initDeviceListener must run first: it subscribes to device add,
 * delete and family list updates, which add or remove device ids and their beacon scan filters,
 * and to beacon results from the filter manager. After every change to the set, uploadTask either
 * starts a single-thread poll that reads the BLE RSSI of each online device every 500 ms, or stops
 * it once the set is empty. The device list is a copy-on-write list because the poll thread reads
 * it while listener callbacks change it.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager;

import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.bluet.api.BeaconFilterSetting;
import com.calverex.smart.bluet.api.BlueCommonService;
import com.calverex.smart.bluet.api.IBeaconFilterManager;
import com.calverex.smart.bluet.api.IThingBlueServicePlugin;
import com.calverex.smart.bluet.api.ScanDeviceResult;
import com.calverex.smart.bluet.api.ThingCombineDeviceUpdateListener;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.device.bean.CommunicationEnum;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.check.DeviceChecker;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * beacon围栏管理
 *
 *
 */
public enum BeaconFenceManager {
    INSTANCE;

    private static final String TAG = "BeaconFenceManager";

    private IBeaconFilterManager beaconFilterManager;

    /**
     * Ids of tracked fence devices. Each add is guarded by contains, so an id appears only once,
     * and every id here has a scan filter registered.
     */
    private CopyOnWriteArrayList<String> beaconFenceDevices = new CopyOnWriteArrayList<>();

    /**
     * Guards startTask and stopTask, so repeated uploadTask calls neither reschedule a running
     * poll nor shut down one that is already stopped.
     */
    private volatile boolean isRunningTask = false;

    private ScheduledExecutorService mScheduledExecutorService;

    private BlueCommonService blueCommonService;

    /**
     * Runs on the scheduler thread every 500 ms. Each RSSI read answers asynchronously, and only
     * successful readings reach the trigger handler.
     */
    private Runnable task = () -> {
        if(beaconFenceDevices.size() > 0){
            for (String devId : beaconFenceDevices){
                DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
                if(deviceBean != null){
                    // A device that is offline over BLE gets no RSSI read. Resetting its send
                    // state marks both enter and exit as not yet sent, so readings after it comes
                    // back can fire either event.
                    if(!deviceBean.getCommunicationOnline(CommunicationEnum.BLE)){
                        BeaconTriggerHandlerManager.INSTANCE.resetSendState(devId);
                        continue;
                    }
                    IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
                    // Without the BLE plugin the rest of this pass is skipped; the next tick tries
                    // again.
                    if(plugin == null){
                        return;
                    }
                    plugin.getThingBleManager().readBleRssi(devId, (isSuccess, rssi) -> {
                        if(isSuccess){
                            BeaconTriggerHandlerManager.INSTANCE.receiveBeaconSignal(deviceBean,rssi);
                        }
                    });
                }
            }

        }

    };

    /**
     * Device events from the common Bluetooth service, registered in initDeviceListener. Each
     * change ends in uploadTask, so polling follows the size of the list.
     */
    private ThingCombineDeviceUpdateListener thingCombineDeviceUpdateListener = new ThingCombineDeviceUpdateListener() {
        @Override
        public void onDeviceAdd(DeviceBean deviceBean) {
            if(deviceBean == null){
                return;
            }
            if(DeviceChecker.getInstance().isSupportBeaconFence(deviceBean)){
                if(!beaconFenceDevices.contains(deviceBean.getDevId())){
                    beaconFenceDevices.add(deviceBean.getDevId());
                    registerBeaconListener(deviceBean.getDevId());
                }
                // Also called for a device that is already tracked; startTask returns early when
                // the poll is running.
                uploadTask();
            }
        }

        @Override
        public void onDeviceDelete(String s) {
            if(beaconFenceDevices.contains(s)){
                beaconFenceDevices.remove(s);
                unregisterBeaconListener(s);
                uploadTask();
            }
        }

        @Override
        public void onFamilyDeviceListUpdate(long l, List<DeviceBean> list) {
            // A family update replaces the whole set. Every old filter is removed first, then only
            // supported devices from the new list are added back.
            for (String devId : beaconFenceDevices){
                unregisterBeaconListener(devId);
            }
            beaconFenceDevices.clear();
            if(list == null){
                return;
            }
            for (DeviceBean deviceBean : list){
                if(DeviceChecker.getInstance().isSupportBeaconFence(deviceBean)){
                    if(!beaconFenceDevices.contains(deviceBean.getDevId())){
                        beaconFenceDevices.add(deviceBean.getDevId());
                        registerBeaconListener(deviceBean.getDevId());
                    }
                }
            }

            uploadTask();
        }
    };

    /**
     * Looks up the Bluetooth service and the beacon filter manager once. Either may stay null, and
     * each method that uses them checks for null first.
     */
    BeaconFenceManager(){

        blueCommonService = (BlueCommonService) MicroServiceManager.getInstance().findServiceByInterface(BlueCommonService.class.getName());

        IThingBlueServicePlugin plugin = PluginManager.service(IThingBlueServicePlugin.class);
        if(plugin != null) {
            beaconFilterManager = plugin.getBeaconFilterManager();
        }
    }


    /**
     * Adds a beacon scan filter built from the device id; skipped when no filter manager was
     * found.
     */
    private void registerBeaconListener(String devId){
        if(beaconFilterManager != null) {
            beaconFilterManager.addBeaconScanFilterMonitor(Collections.singletonList(new BeaconFilterSetting.Builder().setId(devId).build()));
        }
    }

    private void startTask(){

        if(isRunningTask){
            return;
        }
        isRunningTask = true;
        try {
            // Any executor left over is shut down first so only one poll runs. The new one waits
            // 500 ms before its first tick.
            if(mScheduledExecutorService != null && !mScheduledExecutorService.isShutdown()){
                mScheduledExecutorService.shutdownNow();
            }
            mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            mScheduledExecutorService.scheduleAtFixedRate(task,500,500,TimeUnit.MILLISECONDS);
        }catch (Exception e){
            L.e(TAG, "startTask: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void stopTask(){
        if(!isRunningTask){
            return;
        }

        // Cleared before the shutdown so a later startTask builds a new executor; shutdownNow also
        // tries to interrupt a tick in progress.
        isRunningTask = false;

        try {
            if(mScheduledExecutorService != null && !mScheduledExecutorService.isShutdown()){
                mScheduledExecutorService.shutdownNow();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Removes the filter using a setting built the same way as in registerBeaconListener.
     */
    private void unregisterBeaconListener(String devId){
        if(beaconFilterManager != null) {
            beaconFilterManager
                    .removeBeaconScanFilterMonitor(Collections
                            .singletonList(new BeaconFilterSetting.Builder().setId(devId).build()));
        }
    }

    /**
     * Starts polling when any fence device is tracked and stops it when none is left. It is also
     * called from onDeviceDelete.
     */
    private void uploadTask(){
        if(beaconFenceDevices.size() > 0){
            startTask();
        }else{
            stopTask();
        }
    }


    /**
     * Nothing is ever added to the device set until the combine device listener is registered
     * here.
     */
    public void initDeviceListener(){
        if(blueCommonService != null) {
            blueCommonService.registerCombineDeviceListener(thingCombineDeviceUpdateListener);
        }

        if(beaconFilterManager != null){
            // Beacon results from the filter manager are matched to a tracked device by UUID, and
            // only the first match receives the signal.
            beaconFilterManager.registerBeaconReceiveOnApplicationCreate(result -> {
                for (String s: beaconFenceDevices) {
                    DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(s);
                    if (deviceBean != null && result != null && TextUtils.equals(deviceBean.getUuid(), result.getUuid())) {
                        BeaconTriggerHandlerManager.INSTANCE.receiveBeaconSignal(deviceBean, result.getRssi());
                        break;
                    }

                }
            });
        }

    }


}
