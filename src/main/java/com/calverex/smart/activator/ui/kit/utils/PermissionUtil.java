/*
 * Checks and requests the location and Bluetooth permissions, plus the Bluetooth radio and GPS
 * state, that the activator UI relies on. Each permission check goes through
 * checkSinglePermission, which asks PermissionChecker about one permission, and the combined
 * checks join those results with AND or OR, with a different set on API 31 and above. Each request
 * method picks a permission array by API level and passes it to one of two private
 * requestPermissions overloads. These build and show a ThingPermissionUI only when the context is
 * an Activity. The last dialog shown is kept in the static weakPermissionUi so that
 * dismissPermission can destroy it later.
 */
package com.calverex.smart.activator.ui.kit.utils;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.ClickConfirmAndIgnoreListener;
import com.calverex.smart.permission.ui.callback.LimitTimeCallBack;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.stencil.utils.CheckPermissionUtils;

import java.lang.ref.WeakReference;

public final class PermissionUtil {
    private static final String TAG = "PermissionUtil";

    /**
     * API level 31. At or above it, checkBluePermission is the Bluetooth check, and coarse
     * location alone is enough for checkOneLocationPermission.
     */
    public static final int VERSION_CODES_S = 31;
    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    private static final String BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN";
    private static final String BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT";
    private static final String BLUETOOTH_ADVERTISE = "android.permission.BLUETOOTH_ADVERTISE";
    /**
     * Set by every requestPermissions call and read by dismissPermission. Because it is weak it
     * does not keep the dialog alive, so get() may return null.
     */
    public static WeakReference<ThingPermissionUI> weakPermissionUi;

    private static PermissionUtil instance;

    /**
     * Creates the shared instance lazily under a class lock. Every other member is static, so the
     * instance holds no state of its own.
     */
    public static PermissionUtil getInstance() {
        synchronized (PermissionUtil.class) {
            if (instance == null) {
                instance = new PermissionUtil();
            }
        }
        return instance;
    }

    /**
     * True only when a Bluetooth adapter exists and is switched on. A null adapter, meaning no
     * Bluetooth hardware, gives false instead of throwing.
     */
    public static boolean checkBLEEnabled(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = manager.getAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Only the GPS provider counts. Network-based location being enabled does not make this true,
     * and the result is logged on each call.
     */
    public static boolean checkSystemGPSLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        ThingActivatorLogKt.logi("checkSystemGPSLocation = " + isGpsEnabled, TAG);
        return isGpsEnabled;
    }

    /**
     * Reads the target SDK from the app's own package info; if that lookup fails, it stays 0. The
     * result is true only for PERMISSION_GRANTED, so both a plain denial and an app-op denial give
     * false.
     */
    public static boolean checkSinglePermission(String permission, Context context) {
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean result;
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            result = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
        } else {
            // targetSdkVersion < 23 Under M >> use PermissionChecker.checkSelfPermission
            result = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
        }
        return result;
    }

    public static boolean checkLocationPermission(Context context) {
        // This is the strict form: only fine location counts, on every API level.
        return checkSinglePermission(ACCESS_FINE_LOCATION, context);
    }

    /**
     * This is the lenient form. On API 31+ either fine or coarse location is enough, so fine
     * denied and coarse granted gives true. Below 31 only fine counts.
     */
    public static boolean checkOneLocationPermission(Context context) {
        boolean isFineGranted = checkSinglePermission(ACCESS_FINE_LOCATION, context);
        if (Build.VERSION.SDK_INT >= VERSION_CODES_S) {
            boolean isCoarseGranted = checkSinglePermission(ACCESS_COARSE_LOCATION, context);
            return isFineGranted || isCoarseGranted;
        }
        return isFineGranted;
    }

    /**
     * Scan, connect and advertise must all be granted; if any one is missing, the result is false.
     */
    public static boolean checkBluePermission(Context context) {
        boolean isScanGranted = checkSinglePermission(BLUETOOTH_SCAN, context);
        boolean isConnectGranted = checkSinglePermission(BLUETOOTH_CONNECT, context);
        boolean isAdvertiseGranted = checkSinglePermission(BLUETOOTH_ADVERTISE, context);
        return isScanGranted
                && isConnectGranted
                && isAdvertiseGranted;
    }

    /**
     * On API 31+ this reduces to the runtime Bluetooth permission check. Below 31 it passes both
     * legacy Bluetooth permissions through CheckPermissionUtils.checkIsRegistPer and also requires
     * the FEATURE_BLUETOOTH_LE system feature.
     */
    public static boolean isBleSupported(Context context) {
        if (Build.VERSION.SDK_INT >= VERSION_CODES_S) {
            return checkBluePermission(context);
        } else {
            return CheckPermissionUtils.checkIsRegistPer(context, Manifest.permission.BLUETOOTH_ADMIN)
                    && CheckPermissionUtils.checkIsRegistPer(context, Manifest.permission.BLUETOOTH)
                    && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        }
    }

    /**
     * Destroys the newest dialog shown through requestPermissions if it can still be reached. It
     * does nothing when no dialog was shown or the reference was already cleared.
     */
    public static void dismissPermission() {
        if (null != weakPermissionUi) {
            ThingPermissionUI tpui = weakPermissionUi.get();
            if (null != tpui) {
                tpui.onDestroy();
            }
        }
    }

    /**
     * On API 31+ fine and coarse are requested together, so the user may grant only approximate
     * location; below 31 only fine is requested. A null title keeps the dialog's default title.
     */
    public static void requestLocationPermission(Context context, String scene, boolean isScene, PermissionUIListener listener, PermissionUIDismissListener dismissListener, LimitTimeCallBack limitTimeCallBack) {
        if (Build.VERSION.SDK_INT >= VERSION_CODES_S) {
            requestPermissions(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, scene, isScene, context, null, listener, dismissListener, limitTimeCallBack);
        } else {
            requestPermissions(new String[]{ACCESS_FINE_LOCATION}, scene, isScene, context, null, listener, dismissListener, limitTimeCallBack);
        }
    }

    /**
     * Picks permissions the same way as the overload above, and also passes a title and a
     * confirm/ignore listener through to the dialog.
     */
    public static void requestLocationPermission(Context context, String scene, boolean isScene, String title, PermissionUIListener listener, PermissionUIDismissListener dismissListener, LimitTimeCallBack limitTimeCallBack, ClickConfirmAndIgnoreListener confirmAndIgnoreListener) {
        if (Build.VERSION.SDK_INT >= VERSION_CODES_S) {
            requestPermissions(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, scene, isScene, context, title, listener, dismissListener, limitTimeCallBack, confirmAndIgnoreListener);
        } else {
            requestPermissions(new String[]{ACCESS_FINE_LOCATION}, scene, isScene, context, title, listener, dismissListener, limitTimeCallBack, confirmAndIgnoreListener);
        }
    }

    /**
     * Below API 31 nothing is requested and no dialog appears, so none of the listeners are
     * called.
     */
    public static void requestBlueScanPermission(Context context, String scene, boolean isScene, PermissionUIListener listener, PermissionUIDismissListener dismissListener, LimitTimeCallBack limitTimeCallBack) {
        if (Build.VERSION.SDK_INT >= VERSION_CODES_S) {
            requestPermissions(new String[]{BLUETOOTH_SCAN, BLUETOOTH_CONNECT, BLUETOOTH_ADVERTISE}, scene, isScene, context, null, listener, dismissListener, limitTimeCallBack);
        }
    }

    /**
     * Below API 31 only fine location is requested, because the Bluetooth runtime permissions are
     * added only on 31+.
     */
    public static void requestLocationAndBluePermission(Context context, String scene, boolean isScene, PermissionUIListener listener, PermissionUIDismissListener dismissListener, LimitTimeCallBack limitTimeCallBack) {
        if (Build.VERSION.SDK_INT >= VERSION_CODES_S) {
            requestPermissions(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT, BLUETOOTH_ADVERTISE}, scene, isScene, context, null, listener, dismissListener, limitTimeCallBack);
        } else {
            requestPermissions(new String[]{ACCESS_FINE_LOCATION}, scene, isScene, context, null, listener, dismissListener, limitTimeCallBack);
        }
    }

    /**
     * Builds, shows and records the dialog. With a non-Activity context nothing happens at all,
     * and no listener fires.
     */
    private static void requestPermissions(String[] permissionList, String scene, boolean isScene, Context context, String title, PermissionUIListener listener, PermissionUIDismissListener dismissListener, LimitTimeCallBack limitTimeCallBack) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            final ThingPermissionUI.Builder permissionUI = new ThingPermissionUI.Builder(activity);
            permissionUI.addPermissions(permissionList)
                    .setListener(listener)
                    .setTitleGravity(Gravity.CENTER_HORIZONTAL)
                    .setShowIgnoreBtn(true)
                    .setDismissListener(dismissListener);
            // The scene limit and its time callback are applied only for a non-empty scene;
            // otherwise isScene and limitTimeCallBack are ignored.
            if (!TextUtils.isEmpty(scene)) {
                permissionUI.addLimitForScene(scene, isScene);
                permissionUI.setLimitTimeCallBack(limitTimeCallBack);
            }
            if (!TextUtils.isEmpty(title)) {
                permissionUI.setTitleTextInfo(title);
            }
            ThingPermissionUI requestAllP = permissionUI.create();
            requestAllP.showPermissionUI();
            // Replaces any earlier reference, so dismissPermission can reach only the newest
            // dialog.
            weakPermissionUi = new WeakReference(requestAllP);
        }
    }

    /**
     * Follows the same steps as the overload above, except that the confirm/ignore listener is
     * passed to the builder unconditionally.
     */
    private static void requestPermissions(String[] permissionList, String scene, boolean isScene, Context context, String title, PermissionUIListener listener, PermissionUIDismissListener dismissListener, LimitTimeCallBack limitTimeCallBack, ClickConfirmAndIgnoreListener confirmAndIgnoreListener) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            final ThingPermissionUI.Builder permissionUI = new ThingPermissionUI.Builder(activity);
            permissionUI.addPermissions(permissionList)
                    .setListener(listener)
                    .setTitleGravity(Gravity.CENTER_HORIZONTAL)
                    .setShowIgnoreBtn(true)
                    .setDismissListener(dismissListener);
            if (!TextUtils.isEmpty(scene)) {
                permissionUI.addLimitForScene(scene, isScene);
                permissionUI.setLimitTimeCallBack(limitTimeCallBack);
            }
            if (!TextUtils.isEmpty(title)) {
                permissionUI.setTitleTextInfo(title);
            }
            permissionUI.setConfirmAndIgnoreListener(confirmAndIgnoreListener);
            ThingPermissionUI requestAllP = permissionUI.create();
            requestAllP.showPermissionUI();
            weakPermissionUi = new WeakReference(requestAllP);
        }
    }

    /**
     * A null context logs an error and gives false. On API 31+ a rationale is reported only when
     * both fine and coarse would show one; below 31 only fine is asked.
     */
    public static Boolean shouldShowLocationRequestPermissionRationale(Context context) {
        if (context == null) {
            L.e(TAG, "shouldShowLocationRequestPermissionRationale context is null!!!");
            return false;
        }
        boolean rationaleFine = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, context);
        if (Build.VERSION.SDK_INT >= VERSION_CODES_S) {
            boolean rationaleCoarse = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, context);
            return rationaleFine && rationaleCoarse;
        }
        return rationaleFine;
    }

    /**
     * 【false】：1.用户拒绝了该权限，并且选中『禁止后不再询问』
     * 2.向用户申请权限，但是规则禁止申请此权限
     * 3.设备的策略禁止当前应用获取这个权限的授权
     */
    public static boolean shouldShowRequestPermissionRationale(String permission, Context context) {
        // Only an Activity context can show a rationale, so any other context yields false.
        return context instanceof Activity && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
    }
}
