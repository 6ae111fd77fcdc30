package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/** Mini-app device-control bean (JSON in/out). */
public class BTActivateParams {
    public long homeId;
    public String productKey;
    public String mac;
    public String btName;
}
