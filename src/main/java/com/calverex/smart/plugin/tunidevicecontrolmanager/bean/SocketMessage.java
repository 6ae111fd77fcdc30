/*
 * A message map and an options map, addressed to one device by id.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import java.util.Map;

/** Mini-app device-control bean (JSON in/out). */
public class SocketMessage {
    public String deviceId;
    public Map<String, Object> message;
    public Map<String, Object> options;
}
