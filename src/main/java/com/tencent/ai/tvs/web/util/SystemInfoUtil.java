/*
 * Static getters for the SDK version, the app's version name and the phone's brand, model, Android
 * release and platform name; they hold no state.
 */
package com.tencent.ai.tvs.web.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The phone and app facts a voice web page is told (as cookies).
 */
public final class SystemInfoUtil {
    /** The version of this voice SDK. */
    public static final String DM_VERSION = "1.0.0";

    private SystemInfoUtil() {
    }

    public static String getDmVersionInfo() {
        return DM_VERSION;
    }

    public static String getAppVersion(Context context) {
        try {
            // A null version name, an unknown package or any runtime failure yields an empty
            // string, so callers never receive null here.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    public static String getPhoneBrand() {
        // Brand, model and release come from android.os.Build and stay fixed while the app runs.
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPlatform() {
        return "android";
    }
}
