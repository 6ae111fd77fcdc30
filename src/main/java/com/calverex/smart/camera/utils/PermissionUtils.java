package com.calverex.smart.camera.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calverex.smart.api.MicroContext;

/** The camera pages' runtime permissions: whether one is granted, and asking for it from a page. */
public class PermissionUtils {

    /** Whether permission is granted. */
    public static boolean checkPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when permission is granted; otherwise asks for it (from an activity, under requestCode) and answers false. */
    public static boolean requestPermission(Context context, String permission, int requestCode) {
        if (context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
        return false;
    }

    /** Whether the app may write to the phone's shared storage. */
    public static boolean hasStoragePermission() {
        Context context = MicroContext.getApplication();
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
