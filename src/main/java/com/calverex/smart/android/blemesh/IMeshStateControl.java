package com.calverex.smart.android.blemesh;

import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

/** Switches a mesh node's proxy (it lets phones in) and relay (it passes messages on). */
public interface IMeshStateControl {
    void switchProxyState(DeviceBean device, boolean open, IResultCallback callback);

    void switchRelayState(DeviceBean device, boolean open, IResultCallback callback);
}
