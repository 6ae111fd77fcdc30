package com.calverex.smart.device.restart.bean;

import java.util.List;

/** The answer to a query: the device's reboot timers. */
public class DeviceRestartListResponse extends DeviceRestartBaseResponse {
    public List<DeviceTimerWrapperBean> timers;
}
