/*
 * Holds shared string tags and integer codes for a device's online type, where zero means offline.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager.utils;

public class Constant {
    public static final String TAG_DEVICE_LISTENER = "TAG_DEVICE_LISTENER";
    public static final String TAG_REMOVE_LISTENER = "TAG_REMOVE_LISTENER";
    public static final int DEVICE_ONLINE_TYPE_OFFLINE = 0;//离线
    //下面是局域网在线类型
    public static final int DEVICE_ONLINE_TYPE_WIFI = 1;// 局域网在线，wifi
    public static final int DEVICE_ONLINE_TYPE_LAN = 2;// 局域网在线
    public static final int DEVICE_ONLINE_TYPE_BLE = 4;// 低功耗蓝牙在线
    public static final int DEVICE_ONLINE_TYPE_MESH = 8; // mesh设备在线
    public static final int DEVICE_ONLINE_TYPE_BEACON = 16; // beacon在线
    public static final int DEVICE_ONLINE_TYPE_YU = 32; // yu在线
    public static final int DEVICE_ONLINE_TYPE_SYSTEM_BT = 64;// 系统蓝牙在线
}
