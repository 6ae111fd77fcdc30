package com.calverex.smart.android.mqtt;

import com.alibaba.fastjson.JSONObject;

/** A message a device sent: its protocol number and its data. */
public class MqttMessageBean {
    private int protocol;
    private JSONObject data;

    public MqttMessageBean(int protocol, JSONObject data) {
        this.protocol = protocol;
        this.data = data;
    }

    public int getProtocol() {
        return protocol;
    }

    public JSONObject getData() {
        return data;
    }
}
