package com.calverex.smart.activator.core.kit.builder;

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType;
import com.calverex.smart.android.ble.api.ScanType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What a pairing scan looks for: its ways, the Bluetooth kinds of devices, and how long it runs. */
public class ThingActivatorScanBuilder {
    private List<ThingActivatorScanType> scanTypeList = new ArrayList<>();
    private List<ScanType> blueScanDeviceTypeList = new ArrayList<>();
    private long millisTimeout;
    private Map<String, Object> extensions;
    private List<String> lightningIdList;

    public List<ThingActivatorScanType> getScanTypeList() { return scanTypeList; }

    public ThingActivatorScanBuilder setScanTypeList(List<ThingActivatorScanType> scanTypeList) {
        this.scanTypeList = scanTypeList;
        return this;
    }

    /** The Bluetooth kinds of devices the Bluetooth scan looks for. */
    public List<ScanType> getBlueToothScanTypeList() { return blueScanDeviceTypeList; }

    public ThingActivatorScanBuilder setBlueScanDeviceTypeList(List<ScanType> blueScanDeviceTypeList) {
        this.blueScanDeviceTypeList = blueScanDeviceTypeList;
        return this;
    }

    public long getMillisTimeout() { return millisTimeout; }

    public ThingActivatorScanBuilder setMillisTimeOut(long millisTimeout) {
        this.millisTimeout = millisTimeout;
        return this;
    }

    public Map<String, Object> getExtensions() { return extensions; }

    public ThingActivatorScanBuilder setExtensions(Map<String, Object> extensions) {
        this.extensions = extensions;
        return this;
    }

    /** The home's devices the lightning scan has search for devices near them. */
    public List<String> getLightningIdList() { return lightningIdList; }

    public ThingActivatorScanBuilder setLightningIdList(List<String> lightningIdList) {
        this.lightningIdList = lightningIdList;
        return this;
    }

    @Override
    public String toString() {
        return "ThingActivatorScanBuilder{" + scanTypeList + ", " + blueScanDeviceTypeList + ", " + millisTimeout + "}";
    }

    private String ssid;
    private String pwd;
    private String token;
    private android.content.Context context;
    private List<String> freePwdIdList;
    private List<String> gwRouterIdList;
    private String gwId;

    /** The Wi-Fi network (and its password) an EZ scan hands the devices near the phone. */
    public String getSsid() { return ssid; }

    public ThingActivatorScanBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public String getPwd() { return pwd; }

    public ThingActivatorScanBuilder setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    /** The pairing token the devices found are bound with (EZ, free-password, gateway router). */
    public String getToken() { return token; }

    public ThingActivatorScanBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public android.content.Context getContext() { return context; }

    public ThingActivatorScanBuilder setContext(android.content.Context context) {
        this.context = context;
        return this;
    }

    /** The devices that joined without a password the free-password scan binds. */
    public List<String> getFreePwdIdList() { return freePwdIdList; }

    public ThingActivatorScanBuilder setFreePwdIdList(List<String> freePwdIdList) {
        this.freePwdIdList = freePwdIdList;
        return this;
    }

    /** The devices a gateway router let in that the gateway-router scan binds. */
    public List<String> getGwRouterIdList() { return gwRouterIdList; }

    public ThingActivatorScanBuilder setGwRouterIdList(List<String> gwRouterIdList) {
        this.gwRouterIdList = gwRouterIdList;
        return this;
    }

    /** The gateway the sub-device scan opens to its sub-devices. */
    public String getGwId() { return gwId; }

    public ThingActivatorScanBuilder setGwId(String gwId) {
        this.gwId = gwId;
        return this;
    }
}
