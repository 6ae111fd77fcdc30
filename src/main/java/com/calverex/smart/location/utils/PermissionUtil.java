/*
 * Static helpers that check runtime permissions, whether GPS is enabled and whether BLE is
 * supported, all through a given Context. Both permission checks read this app's own
 * targetSdkVersion from PackageManager. Targets at API 23 or higher are checked with
 * ContextCompat, and older targets with PermissionChecker. The requestCode overload builds on
 * hasPermission and, on a denial, starts a system request through ActivityCompat, so the user's
 * answer only arrives later in the Activity's onRequestPermissionsResult. The class keeps no state
 * between calls.
 */
package com.calverex.smart.location.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.CheckPermissionUtils;

public final class PermissionUtil {

    private PermissionUtil(){}

    public static boolean checkSinglePermission(String permission,Context context){
        // Stays 0 if the package lookup throws, which sends the check into the PermissionChecker
        // branch below.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Example: a target of 28 is at least 23, so ContextCompat decides; a target of 22 goes to
        // PermissionChecker, where any denied result, including its app-op denial code, is not
        // PERMISSION_GRANTED and yields false.
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            //使用android6.0的权限管理
            return ContextCompat.checkSelfPermission(
                    context, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            //使用之前的android权限管理
            return PermissionChecker.checkSelfPermission(
                    context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Returns true at once when already granted. Otherwise the context must be an Activity or the
     * cast throws ClassCastException; it then starts the request with requestCode and returns
     * false, and the caller must match the same requestCode in onRequestPermissionsResult.
     */
    public static boolean checkSinglePermission(String permission,int requestCode,Context context){
        if (!hasPermission(permission, context)){
            ActivityCompat.requestPermissions((Activity)context,
                    new String []{permission}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * True only when the GPS provider is switched on in system settings; this says nothing about
     * whether location permission is granted.
     */
    public static boolean checkSystemGPSLocation(Context context) {
        LocationManager lm = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Uses the same target-SDK switch as the two-argument checkSinglePermission, and backs the
     * requestCode overload.
     */
    public static boolean hasPermission(String permission, Context context) {
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            //使用android6.0的权限管理
            return ContextCompat.checkSelfPermission(
                    context, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            //使用之前的android权限管理
            return PermissionChecker.checkSelfPermission(
                    context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 硬件是否支持蓝牙BLE功能
     */
    public static boolean isBleSupported(Context context) {
        // If checkIsRegistPer fails for either BLUETOOTH_ADMIN or BLUETOOTH, a toast is shown and
        // false is returned without querying the hardware.
        if (!CheckPermissionUtils.checkIsRegistPer(context, Manifest.permission.BLUETOOTH_ADMIN)
                || !CheckPermissionUtils.checkIsRegistPer(context, Manifest.permission.BLUETOOTH)) {
            ToastUtil.showToast(context, "This version not support bluetooth");
            return false;
        }
        // Reached only when both Bluetooth checks pass; true when the device declares the BLE
        // system feature.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * 是否需要去获取权限。
     * 当不再需要显示这个权限时返回false，包含：用户选择了禁止且选择不再提示没有权限！
     */
    public static boolean shouldShowRequestPermissionRationale(String permission,Context context) {
        // Only an Activity context can show a rationale, so any other context yields false.
        return context instanceof Activity && ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, permission);
    }
}
