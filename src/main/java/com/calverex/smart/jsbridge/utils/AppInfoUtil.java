package com.calverex.smart.jsbridge.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.calverex.smart.sdk.ThingSdk;
import com.calverex.utilscore.config.ThingAppConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** What the container tells a page of the app (its extra-info header) and whether this is a debug build. */
public final class AppInfoUtil {
    private AppInfoUtil() {
    }

    public static boolean isDebug() {
        return ThingAppConfig.isDebug();
    }

    /** The app, its version, the phone's system and language. */
    public static Map<String, Object> getAppCommonInfo() {
        Context context = ThingSdk.getApplication();
        Map<String, Object> info = new HashMap<>();
        info.put("appId", context.getPackageName());
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        info.put("appVersion", version);
        info.put("osSystem", "Android " + Build.VERSION.RELEASE);
        info.put("lang", Locale.getDefault().getLanguage());
        return info;
    }

    /** The common info with the phone's model, for pages on the allow list. */
    public static Map<String, Object> getExtraInfo() {
        Map<String, Object> info = getAppCommonInfo();
        info.put("deviceModel", Build.MODEL);
        return info;
    }
}
