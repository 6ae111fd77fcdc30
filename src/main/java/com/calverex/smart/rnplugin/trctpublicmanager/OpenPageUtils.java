/*
 * Static helpers that report device and app state (Bluetooth, the battery-optimization whitelist,
 * location providers and permissions, the notification toggle) and open the app's notification
 * settings page. Each check reads a system service or permission on its own and keeps no state, so
 * they can be called in any order. Null Activity or Context inputs give false or the closed
 * location code instead of throwing, except in notificationsEnabled and
 * openAppNotificationSetting, which use their argument directly. mapToBundle converts a loosely
 * typed map into an Android Bundle.
 */
package com.calverex.smart.rnplugin.trctpublicmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.calverex.sdk.blelib.utils.BluetoothUtils;
import com.calverex.stencil.utils.CheckPermissionUtils;

import java.util.Iterator;
import java.util.Map;

public class OpenPageUtils {
    public static final int REQUEST_OPEN_PAGE_CODE = 12123;

    /**
     * Returns false at once when the device lacks BLE support, so the Bluetooth on/off state is
     * only queried on BLE-capable hardware.
     */
    public static boolean bluetoothEnabled() {
        if (BluetoothUtils.isBleSupported()) {
            return BluetoothUtils.isBluetoothEnabled();
        }
        return false;
    }

    /**
     * 方法 isIgnoreBatteryOptimization 用于检查应用是否在系统中被忽略电池优化，即判断应用是否在电池优化白名单中。
     */
    public static boolean isIgnoreBatteryOptimization(Activity activity) {
        // A null activity or an unavailable PowerManager both report false, the same answer given
        // for an app that is not on the whitelist.
        if (activity == null) return false;
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        boolean isIgnoringBatteryOptimizations = false;
        if (null != pm) {
            isIgnoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations(activity.getPackageName());
        }
        return isIgnoringBatteryOptimizations;
    }

    /**
     * int == 0 关闭系统定位开关
     */
    private static final int LOCATION_CLOSED = 0;
    /**
     * int == 1 系统GPS开关开启 系统网络开关开启
     */
    private static final int LOCATION_OPEN_GPS_AND_NET = 1;
    /**
     * int == 2 系统GPS开关开启
     */
    private static final int LOCATION_OPEN_GPS_ONLY = 2;
    /**
     * int == 3 系统网络开关开启
     */
    private static final int LOCATION_OPEN_NET_ONLY = 3;
    /**
     * 返回手机系统定位开关状态
     */
    public static int isOpenLocationSwitch(Context context) {
        // Combines the GPS and network provider toggles into one code: both on gives 1, GPS only
        // gives 2, network only gives 3 and neither gives 0. For example, GPS on with network off
        // returns LOCATION_OPEN_GPS_ONLY (2). A null context or a missing LocationManager also
        // returns 0.
        if (context == null) return LOCATION_CLOSED;

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return LOCATION_CLOSED;

        // 判断GPS定位是否开启
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 判断NET定位是否开启
        boolean netWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gpsProvider) {
            if (netWorkProvider) return LOCATION_OPEN_GPS_AND_NET;
            return LOCATION_OPEN_GPS_ONLY;
        } else {
            if (netWorkProvider) return LOCATION_OPEN_NET_ONLY;
        }
        return LOCATION_CLOSED;

    }

    /**
     * Checks runtime permission grants, not the system location switch that isOpenLocationSwitch
     * reads. Below API 31 only ACCESS_FINE_LOCATION counts. From 31 on, both fine and coarse must
     * be granted, so a user who allows only approximate location gets false.
     */
    public static boolean locationEnabled(Activity context) {
        if (context == null) return false;

        CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils(context);
        boolean needLocationPermission = checkPermissionUtils.hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION);
        /**
         * 系统版本 >= 31 时, 还需检查 ACCESS_COARSE_LOCATION 权限
         */
        if (Build.VERSION.SDK_INT >= 31) {
            boolean needLocationPermission2 = checkPermissionUtils.hasPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            return needLocationPermission && needLocationPermission2;
        }
        return needLocationPermission;
    }

    public static final String SETTINGS = "scope.default";

    public static final String SETTINGS_WIFI = "scope.wifi";

    public static final String SETTINGS_WIRELESS = "scope.wireless";

    public static final String SETTINGS_BLUETOOTH = "scope.bluetooth";

    public static final String SETTINGS_LOCATION = "scope.location";

    public static final String APP_SETTINGS = "scope.app";

    // 是否允许应用发送通知
    public static final String APP_SETTINGS_NOTIFICATION = "scope.app.notification";

    public static final String SETTINGS_IGNORE_BATTERY_OPTIMIZATION = "scope.ignore.battery.optimization";

    public static final String APP_IGNORE_BATTERY_OPTIMIZATION = "scope.app.ignore.battery.optimization";

    /**
     * Always returns a non-null Bundle: a null map gives an empty one, and null values are
     * skipped. Type checks run in the order Boolean, Integer, String, then any other Number as a
     * double, so {"a":1, "b":2L, "c":"x"} yields int a=1, double b=2.0 and string c. Any other
     * value type is stored under its key as a null Bundle. An exception during iteration is
     * printed, and the entries copied so far are returned.
     */
    public static Bundle mapToBundle(Map<String, Object> map) {
        if (map == null) {
            return new Bundle();
        }
        Bundle bundle = new Bundle();
        try {
            Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
            Object object;
            String key;
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                key = entry.getKey();
                object = entry.getValue();
                if (object == null) {
                    continue;
                }
                if (object instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) object);
                } else if (object instanceof Integer) {
                    bundle.putInt(key, (Integer) object);
                } else if (object instanceof String) {
                    bundle.putString(key, (String) object);
                } else if (object instanceof Number) {
                    bundle.putDouble(key, ((Number) object).doubleValue());
                } else {
                    bundle.putBundle(key, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * 判断是否访问通知权限 true 系统开启应用访问通知 false 系统关闭应用访问通知
     */
    public static boolean notificationsEnabled(Context context) {
        // Reads the per-app notification toggle that the user controls in system settings, through
        // NotificationManagerCompat.
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        return notification.areNotificationsEnabled();
    }

    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_LOCATION = "location";
    public static final String TYPE_LOCATION_SERVICE = "location.service";
    public static final String TYPE_BLUETOOTH = "bluetooth";
    public static final String TYPE_IGNORE_BATTERY_OPTIMIZATION = "ignore.battery.optimization";

    /**
     * Launches the system notification settings for this app with the caller's requestCode, so the
     * result reaches that activity's onActivityResult. From API 26 the package goes in
     * Settings.EXTRA_APP_PACKAGE, while earlier versions get the "app_package" and "app_uid"
     * extras. If building or starting the intent throws, the app details page opens with the same
     * requestCode; an exception from that fallback is not caught.
     */
    public static void openAppNotificationSetting(Activity activity, int requestCode) {
        try {
            // 跳转到应用通知设置页，失败时改为打开应用详情页
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            }
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI scheme points the details screen at this app.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
            e.printStackTrace();
        }
    }
}
