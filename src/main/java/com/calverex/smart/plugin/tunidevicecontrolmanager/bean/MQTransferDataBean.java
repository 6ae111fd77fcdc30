package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/** Raw bytes that came in on a topic of the single-transfer channel. */
public class MQTransferDataBean {
    private final String topic;
    private final byte[] data;

    public MQTransferDataBean(String topic, byte[] data) {
        this.topic = topic;
        this.data = data;
    }

    public String getTopic() {
        return topic;
    }

    public byte[] getData() {
        return data;
    }
}
