/*
 * A message for a device with its protocol and topic; both message maps are raw-typed.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

import java.util.Map;

/** Mini-app device-control bean (JSON in/out). */
public class MqttResponse {
    public String deviceId;
    public int protocol;
    public String topic;
    public Map message;
    public Map messageData;
}
