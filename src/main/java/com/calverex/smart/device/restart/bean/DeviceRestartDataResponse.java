package com.calverex.smart.device.restart.bean;

import java.util.List;

/** An answer that carries the ids of the timers it added. */
public class DeviceRestartDataResponse extends DeviceRestartBaseResponse {
    public List<String> timers;
}
