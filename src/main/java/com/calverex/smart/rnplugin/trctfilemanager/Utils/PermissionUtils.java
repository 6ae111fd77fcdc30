package com.calverex.smart.rnplugin.trctfilemanager.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** The file module's permission check. */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** Whether the app holds the permission. */
    public static boolean isHoldSinglePermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
