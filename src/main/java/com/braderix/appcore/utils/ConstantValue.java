/*
 * Groups Android runtime permission names into arrays so that related permissions can be requested
 * together in one call.
 */
package com.braderix.appcore.utils;

import android.Manifest;

public class ConstantValue {
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Holds both read and write; READ_STORAGE_PERMISSIONS below holds only read.
     */
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] READ_STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] MEDIA_IMAGE_PERMISSIONS = {Manifest.permission.READ_MEDIA_IMAGES};
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String[] PHONE_STATE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Empty nested interface that declares no constants or methods.
     */
    public interface Suffix {}
}
