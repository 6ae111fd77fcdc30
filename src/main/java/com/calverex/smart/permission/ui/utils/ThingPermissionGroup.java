/*
 * Maps Android runtime permission strings to five coarse groups: location, camera, record audio,
 * external storage and Bluetooth. getPermanentDenyPerm turns one permission into a localized group
 * label, while parsePermissions buckets a requested list by group name through the private
 * getPermissionGroup. The two classifiers test the same conditions in the same order, so a
 * permission added to one but not the other would get a label without a group, or the reverse.
 */
package com.calverex.smart.permission.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.permission.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限组管理类
 */
public class ThingPermissionGroup {

    /**
     * Returns the localized name of the permission's group; for example, fine and coarse location
     * both yield the location string. Any permission outside the five groups yields an empty
     * string, so callers can test the result with isEmpty.
     */
    public static String getPermanentDenyPerm(Context context, String permission) {
        if (TextUtils.equals(ThingPermissionType.PERMISSION_ACCESS_COARSE_LOCATION, permission) || TextUtils.equals(ThingPermissionType.PERMISSION_ACCESS_FINE_LOCATION, permission)) {
            return context.getString(R.string.thing_permission_manager_location);
        } else if (TextUtils.equals(ThingPermissionType.PERMISSION_CAMERA, permission)) {
            return context.getString(R.string.thing_permission_manager_camera);
        } else if (TextUtils.equals(ThingPermissionType.PERMISSION_RECORD_AUDIO, permission)) {
            return context.getString(R.string.thing_permission_manager_microphone);
        } else if (ThingPermissionType.STORAGE_VALUES.contains(permission)) {
            return context.getString(R.string.thing_permission_manager_external);
        } else if (TextUtils.equals(ThingPermissionType.PERMISSION_BLUETOOTH_SCAN, permission) || TextUtils.equals(ThingPermissionType.PERMISSION_BLUETOOTH_ADVERTISE, permission) || TextUtils.equals(ThingPermissionType.PERMISSION_BLUETOOTH_CONNECT, permission)) {
            return context.getString(R.string.thing_permission_manager_bluetooth);
        }
        return "";
    }

    /**
     * 权限组名称枚举
     */
    public enum GroupType {
        /**
         * Each constant's string becomes the key of the map returned by parsePermissions.
         */
        THING_LOCATION("location"),
        THING_CAMERA("camera"),
        THING_BLUE_TOOTH("bluetooth"),
        THING_RECORD_AUDIO("record_audio"),
        THING_EXTERNAL_STORAGE("external_storage");

        GroupType(String name) {
            this.name = name;
        }

        private String name;

        public String getName() {
            return name;
        }

        /**
         * Enum constants are singletons, so calling this changes the key for the whole process,
         * and later parsePermissions calls group under the new name.
         */
        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Applies the same checks as getPermanentDenyPerm but returns the enum constant; null means
     * the permission belongs to no tracked group.
     */
    private static GroupType getPermissionGroup(String permission) {
        if (TextUtils.equals(ThingPermissionType.PERMISSION_ACCESS_COARSE_LOCATION, permission) || TextUtils.equals(ThingPermissionType.PERMISSION_ACCESS_FINE_LOCATION, permission)) {
            return GroupType.THING_LOCATION;
        } else if (TextUtils.equals(ThingPermissionType.PERMISSION_CAMERA, permission)) {
            return GroupType.THING_CAMERA;
        } else if (TextUtils.equals(ThingPermissionType.PERMISSION_RECORD_AUDIO, permission)) {
            return GroupType.THING_RECORD_AUDIO;
        } else if (ThingPermissionType.STORAGE_VALUES.contains(permission)) {
            return GroupType.THING_EXTERNAL_STORAGE;
        } else if (TextUtils.equals(ThingPermissionType.PERMISSION_BLUETOOTH_SCAN, permission) || TextUtils.equals(ThingPermissionType.PERMISSION_BLUETOOTH_ADVERTISE, permission) || TextUtils.equals(ThingPermissionType.PERMISSION_BLUETOOTH_CONNECT, permission)) {
            return GroupType.THING_BLUE_TOOTH;
        }
        return null;
    }

    /**
     * Builds a map from group name to permissions, keeping request order. For example,
     * [FINE_LOCATION, CAMERA, COARSE_LOCATION] gives {"location": [FINE_LOCATION,
     * COARSE_LOCATION], "camera": [CAMERA]}. Ungrouped permissions are dropped, duplicates stay in
     * their list, and an empty input returns an empty map.
     */
    public static Map<String, List<String>> parsePermissions(List<String> reqPermArray) {
        Map<String, List<String>> permissions = new HashMap<>();
        for (String permission : reqPermArray) {
            GroupType type = getPermissionGroup(permission);
            if (type != null) {
                // The first permission of a group creates its list, and later ones append to it.
                if (permissions.containsKey(type.getName())) {
                    permissions.get(type.getName()).add(permission);
                } else {
                    List<String> perms = new ArrayList<>();
                    perms.add(permission);
                    permissions.put(type.getName(), perms);
                }
            }
        }
        return permissions;
    }

}
