/*
 * Prepares shared global data for a flow that needs no saved login. It reloads SDKGlobalData from
 * basis data, sets a device phone id if none is stored, passes the phone id to the platform
 * manager and always emits true.
 */
package com.dorbevo.sdk.processor.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorbevo.common.base.GlobalData;
import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.common.utils.configure.PhoneUtil;
import com.dorbevo.sdk.base.YRPlatformManager;

import rx.Observable;
import rx.functions.Func1;

class GlobalDataLoader implements Func1<String, Observable<Boolean>> {
    public Context context;

    @Override
    public Observable<Boolean> call(String s) {
        SDKGlobalData.getInstance().loadFromBasisData();
        if (TextUtils.isEmpty(SDKGlobalData.getInstance().getPhoneId())) {
            Bundle bundle = new Bundle();
            bundle.putString("phone_id", PhoneUtil.getPhoneId(context));
            SDKGlobalData.getInstance().loadPhoneId(bundle);
        }

        YRPlatformManager.INSTANCE.updatePhoneCode(GlobalData.getInstance().getPhoneId());
        return Observable.just(true);
    }
}
