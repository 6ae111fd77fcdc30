package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import java.util.Map;

/** Mini-app device-control bean (JSON in/out). */
public class SocketResponse {
    public String deviceId;
    public int type;
    public Map<String, Object> message;
}
