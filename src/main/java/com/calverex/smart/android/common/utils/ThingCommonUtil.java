package com.calverex.smart.android.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.TimeZone;

/** Common SDK helpers: the phone's time zone, the app's page in an app market. */
public final class ThingCommonUtil {
    private ThingCommonUtil() {
    }

    /** The app's language as the cloud names it (ThingUtil's). */
    public static String getLang(Context context) {
        return ThingUtil.getLang(context);
    }

    /** Whether the app shows Chinese. */
    public static boolean isZh(Context context) {
        return ThingUtil.isZh(context);
    }

    /** dp to pixels on the context's screen. */
    public static int dip2px(Context context, float dpValue) {
        return com.calverex.smart.utils.ThingCommonUtil.dip2px(context, dpValue);
    }

    /** The phone's current time zone id, e.g. "Europe/Berlin". */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /** Opens the app's page in an app market; false when no market app can open it. */
    public static boolean goToMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
