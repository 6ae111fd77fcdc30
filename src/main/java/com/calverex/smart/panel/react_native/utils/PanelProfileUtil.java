/*
 * Static helpers that build parameters for React Native panels. They produce tracking maps from
 * the extras bundle, and report theme darkness, screen and safe-area sizes, the status bar height
 * and the network type. They also fetch a camera package. Most delegate to platform helpers, and
 * the display-metric getters return null when they hit an exception.
 */
package com.calverex.smart.panel.react_native.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactPackage;
import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.rctpackage.caller.api.CameraRCTPackageCallerService;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.base.utils.PanelUtils;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.util.NightModeUtil;
import com.calverex.stencil.app.GlobalConfig;

import java.util.HashMap;

/**
 * <>RN参数构建工具类</>
 */
public class PanelProfileUtil {

    /**
     * 获取埋点需要公共参数
     */
    public static HashMap<String, String> eventTrackerMap(@NonNull Bundle extra) {
        return eventTrackerMap(extra, null, null, null, null);
    }

    /**
     * 获取埋点需要公共参数
     */
    public static HashMap<String, String> eventTrackerMap(@NonNull Bundle extra, @NonNull String message) {
        return eventTrackerMap(extra, null, null, null, message);
    }

    /**
     * 获取埋点需要公共参数
     */
    public static HashMap<String, String> eventTrackerMap(@NonNull Bundle extra, @Nullable Boolean isFullBundle, @Nullable String bundleId, @Nullable String version) {
        return eventTrackerMap(extra, isFullBundle, bundleId, version, null);
    }

    /**
     * 获取埋点需要公共参数
     */
    public static HashMap<String, String> eventTrackerMap(@NonNull Bundle extra, @Nullable Boolean isFullBundle, @Nullable String bundleId, @Nullable String version, @Nullable String message) {
        // session_id is always present. A bundle id and a version are each written under two keys,
        // and empty strings are skipped just like null. rnPID is written even when the extra is
        // absent, with a null value. Example: bundleId "x", version "", isFullBundle false gives
        // session_id, rn_bundle_id and uiId = "x", rn_is_full_bundle = "false", and rnPID.
        HashMap<String, String> params = new HashMap<>();
        params.put("session_id", PanelActivityParameterUtil.getRequiredId(extra));
        if (!TextUtils.isEmpty(bundleId)) {
            params.put("rn_bundle_id", bundleId);
            params.put("uiId", bundleId);
        }
        if (!TextUtils.isEmpty(version)) {
            params.put("rn_version", version);
            params.put("uiVersion", version);
        }
        if (!TextUtils.isEmpty(message)) {
            params.put("rn_message", message);
        }
        if (isFullBundle != null) {
            params.put("rn_is_full_bundle", String.valueOf(isFullBundle));
        }
        params.put("rnPID", extra.getString("extra_panel_pid"));
        return params;
    }

    /**
     * 判断当前是否调试模式
     */
    public static boolean isGlobalDebug() {
        return GlobalConfig.DEBUG;
    }

    /**
     * 获取RN插件
     */
    public static ReactPackage getCameraPackage() {
        // Returns null when no camera caller service is registered, so callers must handle a
        // missing package.
        CameraRCTPackageCallerService callerService = (CameraRCTPackageCallerService) MicroServiceManager.getInstance().findServiceByInterface(CameraRCTPackageCallerService.class.getName());
        if (callerService != null) {
            return callerService.createCameraRCTPackage();
        }
        return null;
    }

    /**
     * 计算原始view尺寸（包含StatusBar尺寸）
     *
     * @param context 上下文
     * @return view尺寸
     */
    public static DisplayMetrics getViewDisplayMetrics(Context context) {
        try {
            return context.getResources().getDisplayMetrics();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 计算屏幕尺寸（不包含StatusBar尺寸）
     *
     * @param context 上下文
     * @return 屏幕尺寸
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            DisplayMetrics screenDisplayMetrics = new DisplayMetrics();

            // Copying into a fresh object first keeps resource values in any field the display
            // call does not set. It also leaves the resources' own metrics untouched. getMetrics
            // reports the app-usable area, while the real variant below reports the full display.
            screenDisplayMetrics.setTo(displayMetrics);
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(screenDisplayMetrics);

            return screenDisplayMetrics;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 计算真实屏幕尺寸（包含StatusBar尺寸）
     *
     * @param context 上下文
     * @return 屏幕尺寸
     */
    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            DisplayMetrics screenDisplayMetrics = new DisplayMetrics();

            screenDisplayMetrics.setTo(displayMetrics);
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(screenDisplayMetrics);

            return screenDisplayMetrics;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAppCurrentDark(){
        // Mode 1 returns true, mode 3 follows the system night setting, and every other value
        // returns false.
        switch (ThingTheme.INSTANCE.getAppUiMode()){
            case 1:
                return true;
            case 3:
                return NightModeUtil.INSTANCE.isSystemNightYesMode();
            default:
                return false;
        }
    }
    public static boolean isSplitScreen(Context context) {
        return LargeScreen.isSplitOrPad(context);
    }

    public static boolean isPad() {
        return ThingPadUtil.isPad();
    }

    public static int[] getSafeAreaSize(Context context) {
        return LargeScreen.getSafeAreaSize(context);
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest for non-negative input: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28. A negative input truncates toward zero instead: -27.5 + 0.5
        // gives -27.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * <p>获取当前的网络类型</p>
     *
     * @param context 当前activity
     */
    public static String getNetworkType(Activity context, String productId) {
        // Both parameters are ignored; the result comes only from PanelUtils.
        return PanelUtils.getNetworkType();
    }

    public static int getStatusBarHeight(Context context){
        Resources resources = context.getResources();
        // Looks up the framework dimen by name. An identifier of 0 means it was not found, and the
        // method then returns 0.
        int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return resources.getDimensionPixelSize(identifier);
        }
        return 0;
    }

}
