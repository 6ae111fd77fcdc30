package com.calverex.smart.sdk.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

import java.util.Map;

/** What a Bluetooth pairing needs: the device as a scan heard it, the home it joins, and how long it may take (ms). */
public class BleActivatorBean {
    public final ScanDeviceBean scanDeviceBean;
    public long homeId;
    public String address;
    public int deviceType;
    public String productId;
    public String uuid;
    public boolean isShare;
    public long timeout;
    public Map<String, Object> extendsData;

    public BleActivatorBean(ScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
    }
}
