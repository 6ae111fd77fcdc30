package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import java.util.List;

/** The device's reboot timers. */
public class GetRemoteRebootTimersResult {
    public List<RemoteRebootTimers> timers;
}
