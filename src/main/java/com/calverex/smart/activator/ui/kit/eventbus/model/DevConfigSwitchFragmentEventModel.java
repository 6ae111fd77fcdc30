/*
 * Event payload that tells the device-configuration flow which step or page to switch to, as an
 * int status code plus an optional Bundle of extras. The codes' leading digit follows the flow
 * named in their comments: 1xxx for EZ, 2xxx for AP, 3xxx for QC, 4xxx for QRCODE, 5xxx for GPRS
 * and 6xxx for NB-IoT.
 */
package com.calverex.smart.activator.ui.kit.eventbus.model;

import android.os.Bundle;

public class DevConfigSwitchFragmentEventModel {
    /**
     * 跳转到 EZ 连接页面
     */
    public static final int SWITCH_TO_EZ_CONFIG_PAGE = 1003;

    /**
     * 跳转到 AP 连接页面
     */
    public static final int SWITCH_TO_AP_CONFIG_PAGE = 2003;

    /**
     * 跳转到 QC 连接页面
     */
    public static final int SWITCH_TO_QC_CONFIG_PAGE = 3005;

    /**
     * AP Wi-Fi信息输入下一步。
     */
    public static final int AP_WIFI_INFO_NEXT = 2004;

    /**
     * 设备Wi-Fi连接下一步。
     */
    public static final int AP_DEVICE_WIFI_CONNECT_NEXT = 2005;

    /**
     * EZ类型配网成功
     */
    public static final int SWITCH_TO_EZ_DEV_ADD_SUCCESS = 1001;

    /**
     * EZ类型配网失败
     */
    public static final int SWITCH_TO_EZ_DEV_FAILURE = 1002;


    /**
     * AP类型配网成功
     */
    public static final int SWITCH_TO_AP_DEV_ADD_SUCCESS = 2001;

    /**
     * AP类型配网失败
     */
    public static final int SWITCH_TO_AP_DEV_FAILURE = 2002;

    /**
     * QC类型配网成功
     */
    public static final int SWITCH_TO_QC_DEV_ADD_SUCCESS = 3003;

    /**
     * QC类型配网失败
     */
    public static final int SWITCH_TO_QC_DEV_ADD_FAILURE = 3004;

    /**
     * GPRS类型设备绑定
     */
    public static final int SWITCH_TO_GPRS_DEV_BIND = 5001;

    /**
     * NB-IOT配网
     */
    public static final int SWITCH_TO_NB_IOT_DEV_BIND = 6001;

    /**
     * QRCODE 扫码配网成功
     */
    public static final int SWITCH_TO_QRCODE_DEV_ADD_SUCCESS = 4001;

    /**
     * QRCODE 开始绑定设备
     */
    public static final int SWITCH_TO_QRCODE_DEV_BIND = 4002;

    /**
     * Keys under which values can be put into the Bundle carried with a status code; the event
     * itself reads none of them.
     */
    public static final String EXTRA_KEY_UUID = "extra_key_uuid";
    public static final String EXTRA_KEY_TOKEN = "extra_key_token";
    public static final String EXTRA_KEY_SSID = "extra_key_ssid";

    public static final String EXTRA_KEY_PWD = "extra_key_pwd";

    /**
     * 展示扫描二维码界面
     */
    public static final int QC_INFO_START = 3001;

    /**
     * 扫描二维码完成
     */
    public static final int QC_INFO_NEXT = 3002;

    /**
     * 产生点击事件，跳转到二维码扫描页
     */
    public static final int QC_CODE_CAMERA_IG_PAGE = 3006;


    /**
     * 切换状态标志位
     */
    private int switchStatus;
    /**
     * Null when built with the status-only constructor.
     */
    private Bundle bundle;

    public DevConfigSwitchFragmentEventModel(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    /**
     * Delegates to the status-only constructor so the status is set in one place, then attaches
     * the extras.
     */
    public DevConfigSwitchFragmentEventModel(int switchStatus, Bundle bundle) {
        this(switchStatus);
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Holds one of the int constants above, though any int is accepted since nothing checks it.
     */
    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }
}
