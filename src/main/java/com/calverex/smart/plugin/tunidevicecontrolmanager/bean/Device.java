package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import java.util.Map;

/** Mini-app device-control bean (JSON in/out). */
public class Device {
    public String deviceId;
    public Map<String, Object> dps;
}
