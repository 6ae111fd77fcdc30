/*
 * Supplies the permission list used for devices on Android 10 and up; the constructor only
 * forwards its version to AbsPermissionChain.
 */
package com.calverex.smart.plugin.tuniauthorizemanager.chain;

import android.Manifest;

import java.util.Arrays;
import java.util.List;

/** The runtime permissions from Android 10 (background location was added) on. */
public class Android10AboveCheckPermission extends AbsPermissionChain {

    public Android10AboveCheckPermission(int version) {
        super(version);
    }

    @Override
    public List<String> getSystemVersionPermissions() {
        // The Android 6 list plus ACCESS_BACKGROUND_LOCATION. Each call builds a new fixed-size
        // list, so callers can't add or remove entries.
        return Arrays.asList(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
