package com.dorbevo.sdk.processor.device;

import android.os.Bundle;

import com.dorbevo.sdk.db.dao.DeviceConfigureService;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stores a Bundle through DeviceConfigureService.saveFromBundle. Any keys it needs must already be
 * inside the Bundle.
 */
class DeviceConfigureSaver2 implements Func1<Bundle, Observable<Boolean>> {

    @Override
    public Observable<Boolean> call(Bundle data) {
        // Emits true once the save returns. An exception from the save becomes onError.
        DeviceConfigureService.getInstance().saveFromBundle(data);
        return Observable.just(true);
    }
}
