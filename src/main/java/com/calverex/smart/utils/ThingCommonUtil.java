package com.calverex.smart.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;

public final class ThingCommonUtil {
    /** The maker's common apps' package names, as lowercase hex of their bytes (as AppConfigurationSwitchUtil keeps them). */
    private static final String[] COMMON_APPS = {
            "636f6d2e747579612e736d617274", "636f6d2e747579612e736d617274696f74",
            "636f6d2e747579612e736d6172746c696665",
            "636f6d2e747579612e736d6172746c696665696f74"
    };

    private ThingCommonUtil() {
    }

    /** Whether this app is one of the maker's common apps (not a branded one). */
    public static boolean isThingCommonApp(Context context) {
        StringBuilder hex = new StringBuilder();
        for (byte b : context.getPackageName().getBytes()) {
            hex.append(String.format("%02x", b));
        }
        return Arrays.asList(COMMON_APPS).contains(hex.toString());
    }

    /** dp as whole pixels of the screen. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The uri other apps open file by. */
    public static Uri fromFile(Context context, File file) {
        return Uri.fromFile(file);
    }

    /** The signed-in account's country calling code, or defaultCode when no one is signed in. */
    public static String getCountryCode(Context context, String defaultCode) {
        com.calverex.sdk.user.api.IThingUserAggregationPlugin plugin =
                com.calverex.sdk.core.PluginManager.service(com.calverex.sdk.user.api.IThingUserAggregationPlugin.class);
        com.calverex.smart.android.user.bean.User user = plugin == null || plugin.getUserCoreManager() == null ? null
                : plugin.getUserCoreManager().getUser();
        return user == null || android.text.TextUtils.isEmpty(user.getPhoneCode()) ? defaultCode : user.getPhoneCode();
    }
}
