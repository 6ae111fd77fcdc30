/*
 * Constants for the Android runtime permission strings the sheet works with. Each single
 * permission is a plain string, and the storage permissions form one list.
 */
package com.calverex.smart.permission.ui.utils;

import java.util.Arrays;
import java.util.List;

/** The runtime permissions the permission sheet groups. */
public final class ThingPermissionType {
    private ThingPermissionType() {
    }

    public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String PERMISSION_CAMERA = "android.permission.CAMERA";
    public static final String PERMISSION_RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static final String PERMISSION_BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN";
    public static final String PERMISSION_BLUETOOTH_ADVERTISE = "android.permission.BLUETOOTH_ADVERTISE";
    public static final String PERMISSION_BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT";
    /**
     * Built with Arrays.asList, so the list has a fixed size: set works, but add and remove throw
     * UnsupportedOperationException. It holds five entries, the two external storage permissions
     * and the three READ_MEDIA ones.
     */
    public static final List<String> STORAGE_VALUES = Arrays.asList(
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO");
}
