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
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
