package com.calverex.smart.android.mqtt;

import com.alibaba.fastjson.JSONObject;

/** One message of the MQTT channel: its device (data id), protocol, payload and whether the cloud sent it. */
public class MqttMessageBean {
    private final String dataId;
    private final int protocol;
    private final JSONObject data;
    private final boolean fromCloud;

    public MqttMessageBean(String dataId, int protocol, JSONObject data, boolean fromCloud) {
        this.dataId = dataId;
        this.protocol = protocol;
        this.data = data;
        this.fromCloud = fromCloud;
    }

    public MqttMessageBean(int protocol, JSONObject data) {
        this(null, protocol, data, false);
    }

    public String getDataId() {
        return dataId;
    }

    public int getProtocol() {
        return protocol;
    }

    public JSONObject getData() {
        return data;
    }

    public boolean isFromCloud() {
        return fromCloud;
    }
}
