/*
 * Mutable holder for one sub-camera row of a base station, filled through setters and read back
 * through getters with no checks or derived values. The cover bitmap is held through a
 * SoftReference, so the garbage collector may clear it under memory pressure; readers must handle
 * a null get() and decode the cover again from the snapshot file.
 */
package com.calverex.smart.ipc.station.bean;

import android.graphics.Bitmap;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.lang.ref.SoftReference;

/**
 * One sub-camera row of a base station: the device, its last snapshot's file and the cover decoded from it (kept
 * softly), its battery (wireless_electricity), power mode (wireless_powermode) and battery report (battery_report_cap).
 */
public class StationSubDeviceBean {
    private DeviceBean deviceBean;
    private String snapshot;
    /**
     * Both the reference and its referent can be null: the field stays null until set, and the
     * bitmap can be cleared later, so check both before drawing.
     */
    private SoftReference<Bitmap> coverSoftRef;
    private int electricValue;
    private int electricMode;
    private int electricReportCap;

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public SoftReference<Bitmap> getCoverSoftRef() {
        return coverSoftRef;
    }

    public void setCoverSoftRef(SoftReference<Bitmap> coverSoftRef) {
        this.coverSoftRef = coverSoftRef;
    }

    public int getElectricValue() {
        return electricValue;
    }

    public void setElectricValue(int electricValue) {
        this.electricValue = electricValue;
    }

    public int getElectricMode() {
        return electricMode;
    }

    public void setElectricMode(int electricMode) {
        this.electricMode = electricMode;
    }

    public int getElectricReportCap() {
        return electricReportCap;
    }

    public void setElectricReportCap(int electricReportCap) {
        this.electricReportCap = electricReportCap;
    }
}
