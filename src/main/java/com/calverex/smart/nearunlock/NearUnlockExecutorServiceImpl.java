package com.calverex.smart.nearunlock;

import com.calverex.smart.nearunlock.beacon.BeaconCapacityManagement;
import com.calverex.smart.nearunlock.manager.NearGeoFenceOperate;
import com.calverex.smart.nearunlockapi.NearUnlockExecutorService;
import com.calverex.smart.nearunlockapi.api.INearGeoFenceOperate;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.thingmodule_annotation.ThingService;

/** Near unlock's executor: the locks' geofences over the phone's location, and the beacon scans. */
@ThingService("com.calverex.smart.nearunlockapi.NearUnlockExecutorService")
public class NearUnlockExecutorServiceImpl extends NearUnlockExecutorService {

    private final NearGeoFenceOperate geoFenceOperate = new NearGeoFenceOperate();

    @Override
    public INearGeoFenceOperate getNearUnlockExecutor() {
        return geoFenceOperate;
    }

    /** The lock's beacon is no longer listened for. */
    @Override
    public void stopScanIBeaconScan(String devId) {
        BeaconCapacityManagement.getInstance().removeScanFilterLogic(ThingSdk.getApplication(), devId);
    }
}
