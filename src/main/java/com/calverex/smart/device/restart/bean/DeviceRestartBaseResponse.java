package com.calverex.smart.device.restart.bean;

/** A device's answer to a reboot request: the request's id (rId), what was asked (rebootType) and its result (0: done). */
public class DeviceRestartBaseResponse {
    public String rId;
    public String rebootType;
    public int retCode;
}
