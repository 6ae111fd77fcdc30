package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.DeviceBizPropBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.List;

/** A home's patch info: the business properties of its devices. */
public interface IThingHomePatch {
    void getDeviceBizPropList(IThingResultCallback<List<DeviceBizPropBean>> callback);

    void clear();

    void onDestroy();
}
