package com.calverex.smart.commonbiz.manager;

import com.calverex.smart.commonbiz.bean.ClientParseBean;
import com.calverex.smart.commonbiz.bean.IClientParseBean;

/** What the device service does for one kind of client (device or group): keys, managers, parse beans, status listeners. */
public interface IClientTool<B, L> {
    ClientParseBean generateDeviceParseBean(B bean);

    String generateKey(B bean);

    OperateAndStatusManager generateManager(B bean);

    void registerClientStatusListener(L listener);

    void unregisterClientStatusListener(L listener);

    void updateClientParseBean(IClientParseBean parseBean, B bean);
}
