package com.calverex.smart.device.ota.bean;

/** A firmware upgrade's progress as the cloud reports it. */
public class OTAProgressBean {
}
