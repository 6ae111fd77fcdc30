package com.calverex.smart.android.common.utils;

import android.content.Context;

import java.util.Locale;

public final class ThingUtil {
    private ThingUtil() {
    }

    /** The app's language as the cloud names it, e.g. "en" or "zh_CN". */
    public static String getLang(Context context) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().getLocales().get(0);
        String country = locale.getCountry();
        return country == null || country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }

    /** The id of the app's drawable named name, or def when the app has none of that name. */
    public static int getDrawableResId(Context context, String name, int def) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? def : id;
    }

    /** Whether the app shows Chinese. */
    public static boolean isZh(Context context) {
        return getLang(context).startsWith("zh");
    }
}
