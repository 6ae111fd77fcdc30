/*
 * RxJava flatMap step: when an incoming DeviceConnInfo matches the cached one, it removes that
 * device from DeviceCmdService and passes the info on; otherwise it emits null. The public cache
 * field must be set before call runs.
 */
package com.dorbevo.sdk.cache;

import com.dorbevo.sdk.base.SDKDataAPI;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.DeviceConnInfo;

import rx.Observable;
import rx.functions.Func1;

class SameConnInfoFilter implements Func1<DeviceConnInfo, Observable<DeviceConnInfo>> {
    public DeviceConnectionCache cache;

    @Override
    public Observable<DeviceConnInfo> call(DeviceConnInfo connInfo) {
        // A mismatch emits a null item rather than an empty stream, so the steps downstream
        // receive null and must handle it.
        if(cache.isSameConnInfo(connInfo)) {
            DeviceCmdService.getInstance(SDKDataAPI.getInstance().getContext()).removeConnDevice(connInfo.getUuid());
            return Observable.just(connInfo);
        } else {
            return Observable.just(null);
        }
    }
}
