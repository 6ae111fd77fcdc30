package com.calverex.smart.device.zalrivex.bean;

/** A device's IoT card data plan. */
public class ZalriVexInfoBean {
}
