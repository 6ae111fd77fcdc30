package com.calverex.smart.nearunlockapi;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.nearunlockapi.api.INearGeoFenceOperate;

/** The service that runs near unlock's geofences and beacon scans. */
public abstract class NearUnlockExecutorService extends MicroService {
    public abstract INearGeoFenceOperate getNearUnlockExecutor();

    public abstract void stopScanIBeaconScan(String devId);
}
