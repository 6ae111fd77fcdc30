package com.calverex.smart.messagepush.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.calverex.smart.api.MicroContext;

/** Which of the phone's call and text permissions the app asks for at all (declares in its manifest). */
public final class PermissionsUtils {
    private PermissionsUtils() {
    }

    /** Whether the app declares the permission; false when its package cannot be read. */
    public static boolean isPermissionExist(String permission) {
        Context context = MicroContext.getApplication();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String requested : info.requestedPermissions) {
                    if (requested.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    /** Whether the app asks to place calls (and so to pass the phone's calls to a band). */
    public static boolean isPermissionPhone() {
        return isPermissionExist(Manifest.permission.CALL_PHONE);
    }

    /** Whether the app asks to receive texts. */
    public static boolean isPermissionSMS() {
        return isPermissionExist(Manifest.permission.RECEIVE_SMS);
    }
}
