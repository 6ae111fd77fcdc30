package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import java.util.Map;

/** Mini-app device-control bean (JSON in/out). */
public class DeviceProperties {
    public Map<String, Object> properties;
}
