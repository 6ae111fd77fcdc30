/*
 * Rx flatMap step that caches each emitted Bundle as device info through DeviceCacheService; the
 * public user and deviceId fields must be set first, because both are passed along.
 */
package com.dorbevo.sdk.processor.device;

import android.os.Bundle;

import com.dorbevo.sdk.db.dao.DeviceCacheService;

import rx.Observable;
import rx.functions.Func1;

class DeviceInfoSaver implements Func1<Bundle, Observable<Boolean>> {
    public String user;
    public String deviceId;

    @Override
    public Observable<Boolean> call(Bundle data) {
        DeviceCacheService.getInstance().saveDeviceInfo(user, deviceId, data);
        return Observable.just(true);
    }
}
