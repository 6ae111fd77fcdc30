package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

/** A home detail callback that also learns whether the detail came from what the phone keeps. */
public abstract class IThingHomeResultCallbackEx implements IThingHomeResultCallback {
    public abstract void onSuccess(HomeBean bean, boolean isLoadFromLocalCache);

    public void onSuccessEx(HomeBean bean, boolean isLoadFromLocalCache) {
        onSuccess(bean, isLoadFromLocalCache);
    }

    @Override
    public void onSuccess(HomeBean bean) {
        onSuccess(bean, false);
    }
}
