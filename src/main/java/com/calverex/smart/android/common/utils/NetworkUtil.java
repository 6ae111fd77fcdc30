/*
 * Reads the phone's active network from ConnectivityManager to tell whether it is connected, and
 * whether over Wi-Fi or something else.
 */
package com.calverex.smart.android.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    /** Same as isNetworkAvailable. */
    public static boolean networkAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetConnType(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) return "none";
        // Any connected type other than Wi-Fi, such as ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is missing or no network is active; both callers treat null as not
        // connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
