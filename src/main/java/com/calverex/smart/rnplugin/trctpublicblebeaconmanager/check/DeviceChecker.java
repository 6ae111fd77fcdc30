/*
 * Answers whether a device can join a beacon fence by asking each registered check in turn. The
 * one shared instance holds a single BeaconBatteryCheck and is created lazily by the holder class
 * on the first getInstance call.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.check;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备校验
 */
public class DeviceChecker {
    private List<ICheck> checks = new ArrayList<>();

    public static DeviceChecker getInstance(){
        return Holder.instance;
    }

    public static final class Holder{
        private static final DeviceChecker instance = new DeviceChecker();

        private Holder(){}
    }

    /**
     * 是否支持围栏
     */
    public boolean isSupportBeaconFence(DeviceBean deviceBean){
        // Stops at the first check that accepts the device; returns false when none does.
        for (ICheck check : checks) {
            if(check.isBeaconFenceDevice(deviceBean)){
                return true;
            }
        }
        return false;
    }

    private DeviceChecker(){
        checks.add(new BeaconBatteryCheck());
    }


}
