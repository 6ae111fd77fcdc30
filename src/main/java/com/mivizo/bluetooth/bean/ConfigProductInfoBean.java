package com.mivizo.bluetooth.bean;

/**
 * The product info of a device that has been through network configuration; DeviceBleInfoBean carries
 * it beside the scan result.
 */
public class ConfigProductInfoBean {
}
