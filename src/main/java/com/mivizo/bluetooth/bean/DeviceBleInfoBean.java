/*
 * Groups up to three descriptions of one Bluetooth device, and any of them may be null: the scan
 * record, the not-yet-networked advertisement data and the networked product info. The adapter and
 * the popup read only the advertisement data (bleDeviceBean) for name and picture. The add handler
 * accepts a bean that has either scan or advertisement data.
 */
package com.mivizo.bluetooth.bean;

public class DeviceBleInfoBean {


    /**
     * 扫描到的蓝牙信息
     */
    private ScanDeviceBean scanDeviceBean;

    /**
     * 未配网蓝牙信息
     */
    public ScanResultBean bleDeviceBean;

    /**
     * 配网蓝牙信息
     */
    private ConfigProductInfoBean configProductInfoBean;

    public DeviceBleInfoBean() {

    }

    /**
     * Leaves bleDeviceBean null, so callers that need a displayed name or picture must also call
     * setBleDeviceBean.
     */
    public DeviceBleInfoBean(ScanDeviceBean scanDeviceBean, ConfigProductInfoBean configProductInfoBean) {
        this.scanDeviceBean = scanDeviceBean;
        this.configProductInfoBean = configProductInfoBean;
    }

    public ScanResultBean getBleDeviceBean() {
        return bleDeviceBean;
    }

    public ConfigProductInfoBean getConfigProductInfoBean() {
        return configProductInfoBean;
    }

    public ScanDeviceBean getScanDeviceBean() {
        return scanDeviceBean;
    }

    public void setBleDeviceBean(ScanResultBean bleDeviceBean) {
        this.bleDeviceBean = bleDeviceBean;
    }

    public void setConfigProductInfoBean(ConfigProductInfoBean configProductInfoBean) {
        this.configProductInfoBean = configProductInfoBean;
    }

    public void setScanDeviceBean(ScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
    }
}
