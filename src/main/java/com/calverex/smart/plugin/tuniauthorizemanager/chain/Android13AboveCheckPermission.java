/*
 * Supplies the permission list used for devices on Android 13 and up; the constructor only
 * forwards its version to AbsPermissionChain.
 */
package com.calverex.smart.plugin.tuniauthorizemanager.chain;

import android.Manifest;

import java.util.Arrays;
import java.util.List;

/** The runtime permissions from Android 13 (notifications and media were added) on. */
public class Android13AboveCheckPermission extends AbsPermissionChain {

    public Android13AboveCheckPermission(int version) {
        super(version);
    }

    @Override
    public List<String> getSystemVersionPermissions() {
        // Unlike the Android 12 list, this one drops WRITE_EXTERNAL_STORAGE and
        // READ_EXTERNAL_STORAGE and puts notifications, the three READ_MEDIA permissions and
        // NEARBY_WIFI_DEVICES first; the remaining eight entries keep the earlier order.
        return Arrays.asList(
                Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.NEARBY_WIFI_DEVICES,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT);
    }
}
