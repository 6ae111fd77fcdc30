package com.calverex.smart.device.ota.bean;

/** The devices that can upgrade together with a device (batch upgrade). */
public class BatchOtaDevListBean {
}
