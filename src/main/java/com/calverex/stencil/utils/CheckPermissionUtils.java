/*
 * Answers permission questions for one stored context: whether a permission is granted now,
 * whether a request's results all came back granted, and whether the manifest asks for a
 * permission at all.
 */
package com.calverex.stencil.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Whether the app holds runtime permissions. */
public class CheckPermissionUtils {
    private final Context context;

    public CheckPermissionUtils(Context context) {
        this.context = context;
    }

    public boolean hasPermission(String permission) {
        // A null context gives false instead of throwing.
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether a permission request's answer granted every permission asked (an empty answer: no). */
    public boolean onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // The permissions array is only checked for null, and only grantResults are read, so a
        // single denial gives false.
        if (permissions == null || grantResults == null || grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Whether the app's manifest declares (registers) the permission. */
    public static boolean checkIsRegistPer(Context context, String permission) {
        try {
            // requestedPermissions lists the manifest's uses-permission entries and is null when
            // it has none.
            String[] requested = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (requested != null) for (String p : requested) if (p.equals(permission)) return true;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name counts as not declared.
            return false;
        }
        return false;
    }
}
