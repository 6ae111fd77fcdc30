package com.calverex.smart.interior.device;

/** Hears the device channel's messages of one protocol, each read into the protocol's bean (MQ_<protocol>_...). */
public interface IDeviceMqttProtocolListener<T> {
    void onResult(T result);
}
