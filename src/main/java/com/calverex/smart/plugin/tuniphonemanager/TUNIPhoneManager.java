/*
 * Reads Android device state for mini-app calls and hands it back as response beans through the
 * result utility's success or error callbacks. It covers system info, permission status, battery,
 * volume, Wi-Fi and system settings. Both getSystemInfo and getSystemInfoSync build their result
 * through getSystemInfoBean, which fills one SystemInfo through five collect steps and then copies
 * values from the container's extra environment. Wi-Fi scan results and volume changes arrive
 * later: getWifiList registers broadcastReceiver and starts a scan, and registerSystemVolumeChange
 * installs a listener, and both forward their data as event-bus events. System services come from
 * a static cache shared by every instance, and onContainerDestroy unregisters the receivers.
 */
package com.calverex.smart.plugin.tuniphonemanager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppUIConfigService;
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppUIConfig;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniphonemanager.bean.AppAuthorizeSettingRes;
import com.calverex.smart.plugin.tuniphonemanager.bean.BatteryResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.CurrentVolumeResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.DeviceChargingResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.DeviceInfoResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.GetConnectedWifiParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.SafeArea;
import com.calverex.smart.plugin.tuniphonemanager.bean.SystemInfo;
import com.calverex.smart.plugin.tuniphonemanager.bean.SystemSetting;
import com.calverex.smart.plugin.tuniphonemanager.bean.UpdateVolumeParams;
import com.calverex.smart.plugin.tuniphonemanager.bean.VolumeResponse;
import com.calverex.smart.plugin.tuniphonemanager.bean.WifiInfo;
import com.calverex.smart.plugin.tuniphonemanager.bean.WifiListResponse;
import com.calverex.smart.plugin.tuniphonemanager.observer.BatteryObserver;
import com.calverex.smart.plugin.tuniphonemanager.observer.VolumeChangeObserver;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.util.NightModeUtil;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 本端功能模块
 */
public class TUNIPhoneManager extends ThingBaseUniPlugin implements ITUNIPhoneManagerSpec {

    /**
     * Keyed by the requested service class, so each class maps to the first matching service
     * object obtained from whichever context asked first. The map is static, shared by all plugin
     * instances and not cleared anywhere here, so later lookups for a cached class ignore the
     * context they pass.
     */
    private static final Map<Class, Object> systemServiceCache = new HashMap<>();

    /**
     * Created on the first collectPermissionInfo call and reused after that;
     * areNotificationsEnabled below does not use it and builds a new instance on each call.
     */
    private NotificationManagerCompat notificationManagerCompatCache = null;

    /**
     * Both observers are built from the container's context at construction; batteryObserver is
     * used later without a null check, so the battery and charging calls depend on this step.
     */
    public TUNIPhoneManager(TUNIContext uniContext) {
        super(uniContext);
        volumeChangeObserver = new VolumeChangeObserver(uniContext.getContext());
        batteryObserver = new BatteryObserver(uniContext.getContext());
    }

    /**
     * Handles scan-result broadcasts once getWifiList has registered it. It copies each ScanResult
     * into a WifiInfo and emits the whole list through onGetWifiList. If WifiManager cannot be
     * obtained, an empty list is still emitted; if the platform returns a null list, no event is
     * sent.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WifiManager wifiManager =
                    getSystemServiceCached(context, Context.WIFI_SERVICE, WifiManager.class);
            List<ScanResult> scanResults;
            if (wifiManager != null) {
                scanResults = wifiManager.getScanResults();
            } else {
                scanResults = Collections.emptyList();
            }

            ArrayList<WifiInfo> wifiInfos = new ArrayList<>();
            if (scanResults != null) {
                for (int i = 0; i < scanResults.size(); i++) {
                    WifiInfo item = new WifiInfo();
                    item.SSID = scanResults.get(i).SSID;
                    item.BSSID = scanResults.get(i).BSSID;
                    item.frequency = scanResults.get(i).frequency;
                    // calculateSignalLevel with 5 levels buckets the RSSI into 0..4, so a reading
                    // at or above the platform's top threshold reports 4 and the weakest readings
                    // report 0.
                    item.signalStrength =
                            WifiManager.calculateSignalLevel(scanResults.get(i).level, 5);
                    wifiInfos.add(item);
                }
                WifiListResponse wifiListResponse = new WifiListResponse();
                wifiListResponse.wifiList = wifiInfos;
                onGetWifiList(wifiListResponse);
            }
        }
    };

    /**
     * Set once getWifiList registers the receiver, so onContainerDestroy unregisters only a
     * receiver that was registered; unregistering one that is not registered throws
     * IllegalArgumentException.
     */
    private boolean isRegisterReceiver = false;
    private VolumeChangeObserver volumeChangeObserver;
    @NonNull
    private BatteryObserver batteryObserver;

    /**
     * 采集系统权限信息
     *
     * @param context
     * @param systemInfo
     */
    private void collectPermissionInfo(Context context, SystemInfo systemInfo) {
        // Fills the permission flags and the Bluetooth, location and Wi-Fi toggles. Camera, fine
        // location and microphone are checked through PackageManager against this package's own
        // name.
        PackageManager packageManager = context.getPackageManager();

        systemInfo.cameraAuthorized =
                packageManager.checkPermission(
                                Manifest.permission.CAMERA, context.getPackageName())
                        == PackageManager.PERMISSION_GRANTED;

        // 获取位置权限状态
        systemInfo.locationAuthorized =
                packageManager.checkPermission(
                                Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName())
                        == PackageManager.PERMISSION_GRANTED;

        systemInfo.microphoneAuthorized =
                packageManager.checkPermission(
                                Manifest.permission.RECORD_AUDIO, context.getPackageName())
                        == PackageManager.PERMISSION_GRANTED;

        // From API 33 (TIRAMISU) the album flag is set true without a check; on older versions
        // both read and write external storage must be granted, so granting read alone still
        // reports false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            systemInfo.albumAuthorized = true;
        } else {
            systemInfo.albumAuthorized =
                    packageManager.checkPermission(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    context.getPackageName())
                            == PackageManager.PERMISSION_GRANTED
                            && packageManager.checkPermission(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            context.getPackageName())
                                    == PackageManager.PERMISSION_GRANTED;
        }

        // If the notification query throws, the exception is printed and notificationAuthorized
        // keeps its default value.
        try {
            if(notificationManagerCompatCache == null){
                notificationManagerCompatCache = NotificationManagerCompat.from(context);
            }
            systemInfo.notificationAuthorized =
                    notificationManagerCompatCache.areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getDefaultAdapter returns null on hardware without Bluetooth, and bluetoothEnabled then
        // keeps its default.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            systemInfo.bluetoothEnabled = bluetoothAdapter.isEnabled();
        }
        LocationManager locationManager =
                getSystemServiceCached(context, Context.LOCATION_SERVICE, LocationManager.class);
        // Location counts as enabled when either the GPS or the network provider is on; the
        // single-bar OR evaluates both provider queries every time.
        systemInfo.locationEnabled =
                (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        | locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));

        WifiManager wifiManager =
                getSystemServiceCached(context, Context.WIFI_SERVICE, WifiManager.class);
        // Reports false when WifiManager cannot be obtained, as well as when Wi-Fi is off.
        systemInfo.wifiEnabled = wifiManager != null && wifiManager.isWifiEnabled();
        systemInfo.isSupportPinShortcut = isSupportedPinShortcut(context);
    }

    /**
     * 采集系统屏幕相关信息
     *
     * @param context
     * @param systemInfo
     */
    private void collectScreenInfo(Context context, SystemInfo systemInfo) {
        // Screen size comes from the real display metrics in px converted to dp. Window size
        // starts from Display.getSize and is then replaced by any nonzero value from the window
        // environment, and the safe area is derived from these results.
        Resources resources = context.getResources();
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        Display display = wm.getDefaultDisplay();
        // getRealMetrics writes into a separate DisplayMetrics object, so its width, height and
        // density are the physical display values used below.
        display.getRealMetrics(outMetrics);
        display.getSize(point);
        systemInfo.screenWidth = px2dp(context, outMetrics.widthPixels);
        systemInfo.screenHeight = px2dp(context, outMetrics.heightPixels);
        int windowWidth = point.x;
        int windowHeight = point.y;

        // 先默认使用原生逻辑获取正确数据
        int statusBarResId =
                resources.getIdentifier("status_bar_height", "dimen", "android");
        // Native status bar height in px, used unless the window environment supplies a nonzero
        // value.
        int statusBarHeight = resources.getDimensionPixelSize(statusBarResId);

        // A zero value from the window environment means it was not supplied, so the natively
        // measured width, height or status bar height is kept for that value.
        if (getUniContext() != null
                && getUniContext().getWindowEnv() != null) { // 如果有其他框架传递过来的结果，则覆盖原有内容，兼容自定义高度问题。
            if (getUniContext().getWindowEnv().getWindowWidth() != 0) {
                windowWidth = getUniContext().getWindowEnv().getWindowWidth();
            }
            if (getUniContext().getWindowEnv().getWindowHeight() != 0) {
                windowHeight = getUniContext().getWindowEnv().getWindowHeight();
            }
            if (getUniContext().getWindowEnv().getStatusBarHeight() != 0) {
                statusBarHeight = getUniContext().getWindowEnv().getStatusBarHeight();
            }
        }

        systemInfo.windowWidth = px2dp(context, windowWidth);
        systemInfo.windowHeight = px2dp(context, windowHeight);
        // The status bar height is written only when the platform dimen exists, so an override
        // from the window environment is dropped when the resource id is 0. It converts with the
        // one-argument px2dp, which uses the container context's density.
        if (statusBarResId != 0) {
            systemInfo.statusBarHeight = px2dp(statusBarHeight);
        }
        int navbarHeight = 0;
        int navigationBarResId =
                resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (navigationBarResId != 0) {
            navbarHeight = px2dp(context, resources.getDimensionPixelSize(navigationBarResId));
        }

        // Example: a 1080x2400 px screen at density 2.75 gives 393x873 dp. With a 24 dp status bar
        // and a 48 dp navigation bar, the safe area has top 24, bottom 873-48=825, height
        // 825-24=801 and width 393.
        SafeArea safeArea = new SafeArea();
        safeArea.top = systemInfo.statusBarHeight;
        safeArea.left = 0;
        safeArea.right = systemInfo.screenWidth;
        safeArea.bottom = systemInfo.screenHeight - navbarHeight;
        safeArea.height = safeArea.bottom - safeArea.top;
        safeArea.width = systemInfo.screenWidth;
        systemInfo.safeArea = safeArea;
        // pixelRatio is the density from the real metrics, the same figure used to size the
        // screen.
        systemInfo.pixelRatio = outMetrics.density;
    }

    /**
     * 采集系统设置相关信息
     *
     * @param systemInfo
     */
    private void collectSettingInfo(SystemInfo systemInfo) {
        // Language is read from the plugin context, not from the context the other collectors
        // receive.
        systemInfo.language = ThingCommonUtil.getLang(getContext());
    }

    /**
     * 采集主题相关信息
     *
     * @param systemInfo
     */
    private void collectThemeInfo(SystemInfo systemInfo) {
        // Theme is resolved in three steps, with code 2 meaning light and 1 meaning dark in both
        // coded steps. The mini app's own theme type from the UI config service comes first, then
        // the app-wide UI mode, and finally the system night mode. When the service cannot be
        // found, the first step is skipped.
        IMiniAppUIConfig uiConfigService =
                (AbsMiniAppUIConfigService) MicroContext.findServiceByInterface(AbsMiniAppUIConfigService.class.getName());
        if (uiConfigService != null) {
            if (2 == uiConfigService.getMiniAppThemeType(getUniContext().getAppId())) {
                systemInfo.theme = "light";
            } else if (1 == uiConfigService.getMiniAppThemeType(getUniContext().getAppId())) {
                systemInfo.theme = "dark";
            } else {
                if (2 == ThingTheme.INSTANCE.getAppUiMode()) {
                    systemInfo.theme = "light";
                } else if (1 == ThingTheme.INSTANCE.getAppUiMode()) {
                    systemInfo.theme = "dark";
                } else {
                    systemInfo.theme = !NightModeUtil.INSTANCE.isSystemNightYesMode() ? "light" : "dark";
                }
            }
        } else {
            if (2 == ThingTheme.INSTANCE.getAppUiMode()) {
                systemInfo.theme = "light";
            } else if (1 == ThingTheme.INSTANCE.getAppUiMode()) {
                systemInfo.theme = "dark";
            } else {
                systemInfo.theme = !NightModeUtil.INSTANCE.isSystemNightYesMode() ? "light" : "dark";
            }
        }
    }

    /**
     * 采集系统版本信息
     *
     * @param context
     * @param systemInfo
     */
    private void collectVendorInfo(Context context, SystemInfo systemInfo) {
        // Fills brand, model, an OS string such as "android 14", platform, 24-hour clock, device
        // type, time zone and orientation. Orientation is read from the system resources, and any
        // value other than portrait, including undefined, is reported as landscape.
        systemInfo.brand = Build.BRAND; // 品牌
        systemInfo.model = Build.MODEL; // 型号
        systemInfo.system = "android " + Build.VERSION.RELEASE; // 操作系统及版本
        systemInfo.platform = "android";
        systemInfo.is24Hour = is24Hour(context);
        // Device type code 4 is reported as "pad", 5 as "phone", and any other code as "other".
        int deviceType = ThingPadUtil.getDeviceType();
        switch (deviceType) {
            case 4:
                systemInfo.deviceType = "pad";
                break;
            case 5:
                systemInfo.deviceType = "phone";
                break;
            default:
                systemInfo.deviceType = "other";
        }

        // timezoneId is the default zone's ID, for example "Europe/Berlin"; if no zone is
        // returned, the field keeps its default.
        TimeZone timeZone = TimeZone.getDefault();
        if (timeZone != null) {
            systemInfo.timezoneId = timeZone.getID();
        }
        // 合法的设备朝向配置 SystemInfoDeviceOrientation
        systemInfo.deviceOrientation =
                Resources.getSystem().getConfiguration().orientation
                                == Configuration.ORIENTATION_PORTRAIT
                        ? "portrait"
                        : "landscape";
    }

    /**
     * Returns null only when the plugin has no context. Vendor and permission data are collected
     * with the application context, and screen data with the plugin context itself. The extra
     * environment's device level and usable content size are copied last, and their fields keep
     * default values when no environment is present.
     */
    @Nullable
    private SystemInfo getSystemInfoBean() {
        Context context = getContext();
        if (context == null) {
            return null;
        }

        SystemInfo systemInfo = new SystemInfo();
        collectVendorInfo(context.getApplicationContext(), systemInfo);
        collectScreenInfo(context, systemInfo);
        collectPermissionInfo(context.getApplicationContext(), systemInfo);
        collectSettingInfo(systemInfo);
        collectThemeInfo(systemInfo);

        // Fields stay at their defaults when either the uni context or its extra environment is
        // absent.
        TUNIContext uniContext = getUniContext();
        if (uniContext != null) {
            TUNIExtraEnv extraEnv = uniContext.getExtraEnv();
            if (extraEnv != null) {
                systemInfo.deviceLevel = extraEnv.getDeviceLevel();
                systemInfo.useableWindowWidth = extraEnv.getContentViewWidth();
                systemInfo.useableWindowHeight = extraEnv.getContentViewHeight();
            }
        }
        return systemInfo;
    }

    /**
     * A cache hit returns the stored object even when context is null. On a miss, the service is
     * looked up by name when one is given and by class otherwise; the class overload exists from
     * API 23, which is why the NewApi lint is suppressed. An object is stored only when it is an
     * instance of clazz; otherwise null is returned and nothing is cached, so the next call tries
     * again.
     */
    @SuppressLint("NewApi")
    @Nullable
    private static <T> T getSystemServiceCached(@Nullable Context context, @Nullable String name, @NonNull Class<T> clazz) {
        Object obj = systemServiceCache.get(clazz);
        if (obj != null) {
            return (T) obj;
        }
        if (context == null) {
            return null;
        }
        Object service = name != null ? context.getSystemService(name) : context.getSystemService(clazz);
        if (service != null && clazz.isInstance(service)) {
            systemServiceCache.put(clazz, service);
            return (T) service;
        }
        return null;
    }

    /**
     * 手机是否24时
     *
     * @param context
     * @return
     */
    public static boolean is24Hour(Context context) {
        // Returns true only when the setting is exactly "24"; an unset value (null) or "12" gives
        // false.
        String timeFormat = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        return timeFormat != null && timeFormat.equals("24");

    }

    /**
     * Despite its name, it returns true when only the network provider is on; either provider is
     * enough.
     */
    public static boolean isOpenGPS(Context context) {
        LocationManager locationManager =
                getSystemServiceCached(context, Context.LOCATION_SERVICE, LocationManager.class);
        boolean isGPSProviderEnabled =
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetProviderEnabled =
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isGPSProviderEnabled || isNetProviderEnabled;
    }

    /**
     * On API 26 and later, the ShortcutManager answer is returned directly, and a missing manager
     * falls through to the legacy check. The legacy path needs INSTALL_SHORTCUT granted and at
     * least one receiver for the launcher's install-shortcut action. That receiver must require no
     * permission or exactly INSTALL_SHORTCUT. Any exception during the query gives false.
     */
    private boolean isSupportedPinShortcut(@NonNull Context context) {
        // Android O or later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager manager = getSystemServiceCached(context, null, ShortcutManager.class);
            if (manager != null) {
                return manager.isRequestPinShortcutSupported();
            }
        }
        // Versions earlier than O
        int hasInstallShortcutPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.INSTALL_SHORTCUT);
        if (hasInstallShortcutPermission != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            // query broadcast intent
            List<ResolveInfo> list = context.getPackageManager().queryBroadcastReceivers(
                    new Intent("com.android.launcher.action.INSTALL_SHORTCUT"), 0);
            if (list != null) {
                for (ResolveInfo info : list) {
                    String permission = info.activityInfo.permission;
                    if (TextUtils.isEmpty(permission)
                            || Manifest.permission.INSTALL_SHORTCUT.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据手机的分辨率从 px（像素）的单位转成为 dp
     */
    private int px2dp(Context context, int pxValue) {
        // Adding 0.5 before truncating rounds to the nearest dp: 100 px at density 3.0 gives
        // 33.33+0.5, which truncates to 33, while 101 px gives 33.67+0.5, which truncates to 34.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Queried fresh on each call and used by getAppAuthorizeSetting; it reflects whether the app's
     * notifications are enabled as a whole.
     */
    public boolean areNotificationsEnabled(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (manager.areNotificationsEnabled()) {
            //通知弹出  && 通知的权限打开
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the observer's current state and always reports success; the error callback is never
     * used.
     */
    @Override
    public void deviceIsCharging(ITUNIChannelCallback<ThingPluginResult<DeviceChargingResponse>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        DeviceChargingResponse response = new DeviceChargingResponse();
        response.isCharging = batteryObserver.isDeviceCharging();
        TUNIResultUtil.success(callback, response);
    }

    /**
     * Camera and microphone pass through getAuthorizeSetting unchanged. Location is reported as
     * "authorized" when either coarse or fine location is granted, so a user who granted only
     * approximate location still counts.
     */
    @Override
    public void getAppAuthorizeSetting(ITUNIChannelCallback<ThingPluginResult<AppAuthorizeSettingRes>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        AppAuthorizeSettingRes response = new AppAuthorizeSettingRes();

        response.cameraAuthorized = getAuthorizeSetting(Manifest.permission.CAMERA);

        boolean coarseLocationAuthorized = getAuthorizeSetting(Manifest.permission.ACCESS_COARSE_LOCATION).equals("authorized");
        boolean fineLocationAuthorized = getAuthorizeSetting(Manifest.permission.ACCESS_FINE_LOCATION).equals("authorized");
        if (coarseLocationAuthorized || fineLocationAuthorized) {
            response.locationAuthorized = "authorized";
        } else {
            response.locationAuthorized = "denied";
        }
        response.microphoneAuthorized = getAuthorizeSetting(Manifest.permission.RECORD_AUDIO);
        response.notificationAuthorized = areNotificationsEnabled(getContext()) ? "authorized" : "denied";

        TUNIResultUtil.success(callback, response);
    }

    /**
     * Maps a granted state to "authorized" and a denied state to "denied"; any other state gives
     * null.
     */
    public String getAuthorizeSetting(String permission) {
        int state = ContextCompat.checkSelfPermission(getContext(), permission);
        if (state == PackageManager.PERMISSION_GRANTED) {
            return "authorized";
        } else if (state == PackageManager.PERMISSION_DENIED) {
            return "denied";
        }
        return null;
    }

    /**
     * Reports the battery observer's current level and always succeeds.
     */
    @Override
    public void getBattery(ITUNIChannelCallback<ThingPluginResult<BatteryResponse>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        BatteryResponse response = new BatteryResponse();
        response.battery = batteryObserver.getBattery();
        TUNIResultUtil.success(callback, response);
    }

    /**
     * Checks run in a fixed order: WifiManager present, Wi-Fi on, a location provider on, then all
     * six location, network and Wi-Fi permissions. The first failure reports its error and
     * returns. With partialInfo set, only the SSID is filled.
     */
    @Override
    public void getConnectedWifi(@NonNull GetConnectedWifiParams params, ITUNIChannelCallback<ThingPluginResult<WifiInfo>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        WifiManager wifiManager = getSystemServiceCached(getContext(), Context.WIFI_SERVICE, WifiManager.class);
        if (wifiManager == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "WifiManager is null");
            return;
        }

        if (!wifiManager.isWifiEnabled()) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.APP_NO_PERMISSION_ERROR, "Wi-Fi is closed");
            return;
        }

        if (!isOpenGPS(getContext())) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.APP_NO_PERMISSION_ERROR, "GPS is closed");
            return;
        }

        if (!ThingPermission.hasPermissions(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.CHANGE_NETWORK_STATE)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            return;
        }

        android.net.wifi.WifiInfo connectInfo = wifiManager.getConnectionInfo();
        if (connectInfo != null) {
            WifiInfo wifiInfo = new WifiInfo();
            // The platform returns the SSID wrapped in double quotes when it decodes as UTF-8, and
            // the value is passed on unchanged.
            wifiInfo.SSID = connectInfo.getSSID();
            if (!params.partialInfo) {
                //非部分返回时返回全量信息：
                //android版本大于等于31，根据connectedWifi.getCurrentSecurityType()判断当前wifi是否是安全的
                wifiInfo.BSSID = connectInfo.getBSSID();
                // The connected network's RSSI is bucketed into 0..4, the same scale the scan
                // receiver uses.
                wifiInfo.signalStrength = WifiManager.calculateSignalLevel(connectInfo.getRssi(), 5);
                int currentapiVersion = Build.VERSION.SDK_INT;
                wifiInfo.frequency = connectInfo.getFrequency();
                // secure is set only on API 31 (S) and later, and is true when the security type
                // equals one of the seven listed values; on older versions the field keeps its
                // default.
                if (currentapiVersion >= Build.VERSION_CODES.S) {
                    int securityType = connectInfo.getCurrentSecurityType();
                    boolean secure = securityType == 8 ||
                            securityType == 3 ||
                            securityType == 4 ||
                            securityType == 7 ||
                            securityType == 2 ||
                            securityType == 9 ||
                            securityType == 5;
                    wifiInfo.secure = secure;
                }
            }
            TUNIResultUtil.success(callback, wifiInfo);
        } else {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.BASEKIT_SSID_NIL_ERROR, "Current wifiInfo is null");
        }

    }

    /**
     * Reports the ring stream as a fraction of its maximum; for example, current 5 with a maximum
     * of 15 gives about 0.333. A maximum of 0 leaves value at its default instead of dividing by
     * zero.
     */
    @Override
    public void getCurrentVolume(ITUNIChannelCallback<ThingPluginResult<CurrentVolumeResponse>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        CurrentVolumeResponse response = new CurrentVolumeResponse();
        if (volumeChangeObserver != null) {
            int maxVolume = volumeChangeObserver.getMaxSystemVolume(AudioManager.STREAM_RING);
            int currentVolume = volumeChangeObserver.getCurrentSystemVolume(AudioManager.STREAM_RING);
            if (maxVolume > 0) {
                response.value = (float) currentVolume / maxVolume;
            }
        }

        TUNIResultUtil.success(callback, response);
    }

    /**
     * Same ratio as getCurrentVolume, but params.volumeMode is passed straight through as the
     * stream to query.
     */
    @Override
    public void getCurrentVolumeByMode(@NonNull CurrentVolumeParams params, ITUNIChannelCallback<ThingPluginResult<CurrentVolumeResponse>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        CurrentVolumeResponse response = new CurrentVolumeResponse();
        if (volumeChangeObserver != null) {
            int maxVolume = volumeChangeObserver.getMaxSystemVolume(params.volumeMode);
            int currentVolume = volumeChangeObserver.getCurrentSystemVolume(params.volumeMode);
            if (maxVolume > 0) {
                response.value = (float) currentVolume / maxVolume;
            }
        }
        TUNIResultUtil.success(callback, response);
    }

    /**
     * The fields are static build constants; unlike SystemInfo, system here holds only the release
     * number, and platform is capitalised "Android".
     */
    @Override
    public void getDeviceInfo(ITUNIChannelCallback<ThingPluginResult<DeviceInfoResponse>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        DeviceInfoResponse deviceInfoResponse = new DeviceInfoResponse();
        deviceInfoResponse.abi = Build.CPU_ABI;
        deviceInfoResponse.brand = Build.BRAND;
        deviceInfoResponse.model = Build.MODEL;
        deviceInfoResponse.system = Build.VERSION.RELEASE;
        deviceInfoResponse.platform = "Android";
        TUNIResultUtil.success(callback, deviceInfoResponse);
    }

    /**
     * A missing context is reported as CONTEXT_IS_INVALID before the bean is built; otherwise the
     * filled SystemInfo is returned through success.
     */
    @Override
    public void getSystemInfo(ITUNIChannelCallback<ThingPluginResult<SystemInfo>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        Context context = getContext();
        if (context == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }

        SystemInfo systemInfo = getSystemInfoBean();
        TUNIResultUtil.success(callback, systemInfo);
    }

    /**
     * Synchronous variant: the null returned by getSystemInfoBean when there is no context becomes
     * a sync error.
     */
    @Override
    public ThingPluginResult getSystemInfoSync() {
        SystemInfo systemInfo = getSystemInfoBean();
        if (systemInfo == null) {
            return TUNIResultUtil.syncError(TUNIPluginError.CONTEXT_IS_INVALID);
        }

        return TUNIResultUtil.syncSuccess(systemInfo);
    }

    /**
     * locationEnabled here reflects only the GPS provider, unlike isOpenGPS and SystemInfo, which
     * also accept the network provider. Bluetooth is read through BluetoothManager. Each field
     * whose service is unavailable keeps its default, and the call always ends in success.
     */
    @Override
    public void getSystemSetting(ITUNIChannelCallback<ThingPluginResult<SystemSetting>> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        SystemSetting response = new SystemSetting();
        LocationManager locationManager = getSystemServiceCached(getContext(), Context.LOCATION_SERVICE, LocationManager.class);
        if (locationManager != null) {
            response.locationEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

        BluetoothManager bluetoothManager = getSystemServiceCached(getContext(), Context.BLUETOOTH_SERVICE, BluetoothManager.class);
        if (bluetoothManager != null) {
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter != null) {
                response.bluetoothEnabled = bluetoothAdapter.isEnabled();
            }
        }

        WifiManager wifiManager = getSystemServiceCached(getContext(), Context.WIFI_SERVICE, WifiManager.class);
        if (wifiManager != null) {
            response.wifiEnabled = wifiManager.isWifiEnabled();
        }

        // Orientation comes from the plugin context's configuration; an undefined orientation
        // leaves the field unset, and any exception is printed so success is still reported.
        try {
            if (getContext().getResources() != null) {
                int orientation = getContext().getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    response.deviceOrientation = "landscape";
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    response.deviceOrientation = "portrait";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TUNIResultUtil.success(callback, response);

    }

    /**
     * Uses the same guard order as getConnectedWifi. Success here means only that a scan was
     * requested; the networks arrive later as the TUNIPhoneManager.onGetWifiList event sent from
     * broadcastReceiver.
     */
    @Override
    public void getWifiList(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        WifiManager wifiManager = getSystemServiceCached(getContext(), Context.WIFI_SERVICE, WifiManager.class);
        if (wifiManager == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, "WifiManager is null");
            return;
        }

        if (!wifiManager.isWifiEnabled()) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.APP_NO_PERMISSION_ERROR, "Wi-Fi is closed");
            return;
        }

        if (!isOpenGPS(getContext())) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.APP_NO_PERMISSION_ERROR, "GPS is closed");
            return;
        }

        if (!ThingPermission.hasPermissions(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.CHANGE_NETWORK_STATE)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            return;
        }

        // The receiver is registered on the application context before startScan is called, so a
        // result broadcast that follows the scan is caught. The overload that takes flags is used
        // from API 26.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getContext().getApplicationContext().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            getContext().getApplicationContext().registerReceiver(broadcastReceiver, intentFilter);
        }
        isRegisterReceiver = true;
        // The boolean returned by startScan is not checked, so success is reported even if the
        // platform declines to scan.
        wifiManager.startScan();
        TUNIResultUtil.success(callback);

    }

    /**
     * Runs the superclass teardown first, then unregisters the scan receiver if the flag says it
     * is registered, and then the volume receiver. Any exception is printed instead of propagated.
     */
    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        try {
            if (isRegisterReceiver) {
                getContext().getApplicationContext().unregisterReceiver(broadcastReceiver);
                isRegisterReceiver = false;
            }
            if (volumeChangeObserver != null) {
                volumeChangeObserver.unregisterReceiver();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the scan list to the mini app as an event; when there is no uni context, the list is
     * dropped silently.
     */
    @Override
    public void onGetWifiList(WifiListResponse wifiListResponse) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIPhoneManager.onGetWifiList", wifiListResponse);
        }
    }

    /**
     * Forwards a volume change as an event; when there is no uni context, nothing is sent.
     */
    @Override
    public void onSystemVolumeChangeEvent(VolumeResponse volumeResponse) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIPhoneManager.onSystemVolumeChangeEvent", volumeResponse);
        }
    }

    /**
     * Opens the system Bluetooth settings screen and reports success once the activity start call
     * returns, without waiting for the user.
     */
    @Override
    public void openSystemBluetoothSetting(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        Context context = getContext();
        if (context == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        context.startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
        TUNIResultUtil.success(callback);

    }

    /**
     * Registers the observer's receiver, then installs a listener that wraps each change into a
     * VolumeResponse event. Each call replaces the previous listener. With a null observer,
     * neither callback is invoked.
     */
    @Override
    public void registerSystemVolumeChange(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (volumeChangeObserver != null) {
            volumeChangeObserver.registerReceiver();
            volumeChangeObserver.setVolumeChangeListener(new VolumeChangeObserver.VolumeChangeListener() {
                @Override
                public void onVolumeChanged(float value, int volumeMode) {
                    VolumeResponse volumeResponse = new VolumeResponse();
                    volumeResponse.value = value;
                    volumeResponse.volumeMode = volumeMode;
                    onSystemVolumeChangeEvent(volumeResponse);
                }
            });
            TUNIResultUtil.success(callback);
        }
    }

    /**
     * Unregisters the observer's receiver; with a null observer, neither callback fires.
     */
    @Override
    public void unRegisterSystemVolumeChange(ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (volumeChangeObserver != null) {
            volumeChangeObserver.unregisterReceiver();
            TUNIResultUtil.success(callback);
        }
    }

    /**
     * The range check is inclusive, so 0 and 1 are accepted and 1.2 is rejected with
     * INCORRECT_PARAM. The same fraction is applied to every listed stream, and an empty list
     * still reports success without changing anything.
     */
    @Override
    public void updateVolume(@NonNull UpdateVolumeParams params, ITUNIChannelCallback<ThingPluginResult> callback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (params.value > 1f || params.value < 0f) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.INCORRECT_PARAM, "value must be between 0 and 1");
            return;
        }

        if (volumeChangeObserver != null) {
            for (Integer volumeMode : params.volumeMode) {
                volumeChangeObserver.updateSystemVolume(params.value, volumeMode);
            }
        }
        TUNIResultUtil.success(callback);

    }

    /**
     * 使用容器上下文的屏幕密度将 px 转成 dp
     */
    private int px2dp(int pxValue) {
        // Uses the container context's density with the same round-to-nearest step; for example,
        // 72 px at density 3.0 gives 24+0.5, which truncates to 24 dp.
        return (int) (pxValue / getUniContext().getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
