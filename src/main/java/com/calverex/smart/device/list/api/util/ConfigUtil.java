package com.calverex.smart.device.list.api.util;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

/** The list item ids: "dev-<devId>" for a device, "group-<groupId>" for a group. */
public final class ConfigUtil {
    private static final String DEVICE_PREFIX = "dev-";
    private static final String GROUP_PREFIX = "group-";

    private ConfigUtil() {
    }

    public static boolean isDevice(String uiBeanId) {
        return uiBeanId != null && uiBeanId.startsWith(DEVICE_PREFIX);
    }

    public static boolean isGroup(String uiBeanId) {
        return uiBeanId != null && uiBeanId.startsWith(GROUP_PREFIX);
    }

    /** The device id of a device item, or null for any other id. */
    public static String parseDevIdFromUIBeanId(String uiBeanId) {
        return isDevice(uiBeanId) ? uiBeanId.substring(DEVICE_PREFIX.length()) : null;
    }

    /** The group id of a group item, or 0 for any other id. */
    public static long parseGroupIdFromUIBeanId(String uiBeanId) {
        if (!isGroup(uiBeanId)) {
            return 0L;
        }
        try {
            return Long.parseLong(uiBeanId.substring(GROUP_PREFIX.length()));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static String generateUIBeanID(DeviceBean device) {
        return DEVICE_PREFIX + device.getDevId();
    }

    public static String generateUIBeanID(GroupBean group) {
        return GROUP_PREFIX + group.getId();
    }

    public static String getClientId(DeviceBean device) {
        return device.getDevId();
    }

    public static String getClientId(GroupBean group) {
        return String.valueOf(group.getId());
    }

    /** Whether the phone has Bluetooth LE. */
    public static boolean hasSupportBLE(android.content.Context context) {
        return context.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
