package com.calverex.smart.device.ota.bean;

/** Whether a device reports its signal strength for an upgrade. */
public class RssiSupportBean {
}
