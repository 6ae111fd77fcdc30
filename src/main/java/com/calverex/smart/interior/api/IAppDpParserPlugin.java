package com.calverex.smart.interior.api;

import com.calverex.smart.dp.parser.api.IDeviceDpParser;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

/** The app's data point parsers, by device (or group) id. */
public interface IAppDpParserPlugin {
    IDeviceDpParser getParser(String devId);

    void remove(String devId);

    void removeAll(List<String> devIds);

    /** Parses the device's schema and current values again; its parser from now on. */
    IDeviceDpParser update(DeviceBean deviceBean);

    IDeviceDpParser update(GroupBean groupBean);
}
