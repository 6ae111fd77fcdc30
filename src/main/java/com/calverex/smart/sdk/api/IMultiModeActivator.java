package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.MultiModeActivatorBean;

/** Puts a device on a Wi-Fi network. */
public interface IMultiModeActivator {
    void startWifiEnable(MultiModeActivatorBean bean, IMultiModeActivatorListener listener);
}
