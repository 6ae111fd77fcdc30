package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;

/** One home: its detail with its devices and groups. */
public interface IThingHome {
    void getHomeDetail(IThingHomeResultCallback callback);
}
