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
}
