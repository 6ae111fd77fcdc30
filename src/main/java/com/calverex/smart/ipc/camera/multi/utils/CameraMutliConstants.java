/*
 * Holds message codes and screen measurement helpers for the multi-camera screens. Hidden platform
 * APIs are reached through reflection, and on failure those helpers fall back to a default.
 */
package com.calverex.smart.ipc.camera.multi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

import com.calverex.smart.uispecs.component.util.Utils;

import java.lang.reflect.Method;

/**
 * 常量类
 *
 */
public final class CameraMutliConstants {

    public static final int MSG_IS_PREVIEW = 10001;
    public static final int RESET_OPERATION = 10002;
    public static final int MULTI_VIEW_ITEM_SLEEP = 10003;
    private CameraMutliConstants() {
    }

    /**
     * 获取全尺寸
     * @param context
     * @return
     */
    public static int getFullWidth(Context context) {
        return Utils.getScreenWidth(context);
    }

    /**
     * 获取去除虚拟按键的尺寸
     * @param context
     * @return
     */
    public static int getShowWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }


    /**
     * 检查是否存在虚拟按键栏
     *
     * @param context
     * @return
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Reads the framework's own bool resource by name; getIdentifier yields 0 when it is
        // absent, leaving the default false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // Reflection reaches the hidden SystemProperties class. A property value of "1" forces
            // false, "0" forces true, and any other value keeps the resource's answer; errors are
            // printed and also keep it.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }

    /**
     * 获取虚拟按键栏高度
     *
     * @param context
     * @return
     */
    public static int getNavigationWidth(Context context) {
        int result = 0;
        // Returns the framework's navigation_bar_height dimension in pixels, or 0 when that
        // resource does not exist.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Calls Display.getRealMetrics reflectively and returns the real display height in pixels, or
     * 0 if the call fails.
     */
    public static int getDpi(Activity activity)
    {
        int dpi = 0;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            dpi=displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }
}
