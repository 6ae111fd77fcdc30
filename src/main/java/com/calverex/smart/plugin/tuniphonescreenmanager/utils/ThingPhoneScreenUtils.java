/*
 * Each helper works on the given activity's window and does nothing for a null activity, except
 * the getter, which then returns -1, the system-brightness value.
 */
package com.calverex.smart.plugin.tuniphonescreenmanager.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The activity window's keep-screen-on flag and brightness (0..1; negative: the system's).
 */
public class ThingPhoneScreenUtils {

    public static void setScreenKeepLight(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void offScreenKeepLight(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void setScreenBrightness(Activity activity, float value) {
        if (activity != null) {
            // The window's attributes are read, one field is changed and they are written back
            // with setAttributes, because changing params alone does not apply to the window.
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = value;
            activity.getWindow().setAttributes(params);
        }
    }

    public static float getScreenBrightness(Activity activity) {
        return activity == null ? -1F : activity.getWindow().getAttributes().screenBrightness;
    }
}
