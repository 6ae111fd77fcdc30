package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import java.util.List;

/** Mini-app device-control bean (JSON in/out). */
public class SupportDeviceServices {
    public List<String> clientServices;
    public List<String> serverServices;
}
