/*
 * Detects the active network transport and deletes files by renaming them first. getNetConnType
 * returns "none" for no context, service or connected network, a transport label such as "wifi" or
 * "gprs" when one matches, and "unknown" otherwise; isNetworkAvailable builds on it. On API 28 and
 * later it reads NetworkCapabilities through a static transport table, and on older releases it
 * falls back to NetworkInfo types.
 */
package com.calverex.utilscore.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.SparseArray;

import java.io.File;

public class NetworkUtils {
    /**
     * Filled only on API 28 and later, which is the only branch of getNetConnType that reads it.
     */
    private static SparseArray<String> connectionTypeArray;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            connectionTypeArray = new SparseArray<>();

            connectionTypeArray.put(NetworkCapabilities.TRANSPORT_CELLULAR, "gprs");
            connectionTypeArray.put(NetworkCapabilities.TRANSPORT_WIFI, "wifi");
            connectionTypeArray.put(NetworkCapabilities.TRANSPORT_BLUETOOTH, "bluetooth");
            connectionTypeArray.put(NetworkCapabilities.TRANSPORT_ETHERNET, "ethernet");
            connectionTypeArray.put(NetworkCapabilities.TRANSPORT_VPN, "vpn");
        }
    }

    /**
     * Renames the file to a sibling named by the current millisecond count, then deletes that
     * sibling. It returns true only when both steps succeed and false for null.
     */
    public static boolean deleteFileSafely(File file) {
        if (file == null)
            return false;

        // Renaming first frees the original name at once, so a new file with that name does not
        // clash with the one being removed.
        String tmpPath = file.getParent() + File.separator + System.currentTimeMillis();
        File tmp = new File(tmpPath);

        return file.renameTo(tmp) && tmp.delete();
    }

    public static String getNetConnType(Context context) {
        if (null == context)
            return "none";

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager == null)
            return "none";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Network network = manager.getActiveNetwork();
            if (network == null)
                return "none";

            NetworkCapabilities networkCapabilities = null;
            // A SecurityException is treated like missing capabilities, so the result becomes
            // "none".
            try {
                networkCapabilities = manager.getNetworkCapabilities(network);
            } catch (SecurityException e) {
            }

            if (networkCapabilities == null)
                return "none";

            // SparseArray iterates in ascending key order (cellular 0, wifi 1, bluetooth 2,
            // ethernet 3, vpn 4), and the first matching transport wins; a VPN running over Wi-Fi
            // therefore reports "wifi".
            for (int i = 0; i < connectionTypeArray.size(); i++) {
                int key = connectionTypeArray.keyAt(i);
                String value = connectionTypeArray.get(key);

                if (networkCapabilities.hasTransport(key))
                    return value;
            }
        } else {
            // Legacy path: a network that is unavailable or neither connected nor connecting
            // counts as "none".
            NetworkInfo netInfo = manager.getActiveNetworkInfo();
            if (netInfo == null || !netInfo.isAvailable() || !netInfo.isConnectedOrConnecting())
                return "none";

            int type = netInfo.getType();
            if (type == ConnectivityManager.TYPE_MOBILE)
                return "gprs";
            else if (type == ConnectivityManager.TYPE_WIFI)
                return "wifi";
            else if (type == ConnectivityManager.TYPE_BLUETOOTH)
                return "bluetooth";
            else if (type == ConnectivityManager.TYPE_ETHERNET)
                return "ethernet";
            else if (type == ConnectivityManager.TYPE_VPN)
                return "vpn";
        }

        // Reached when a network is connected but none of the known transports or types match.
        return "unknown";
    }

    /**
     * Anything other than "none", including "unknown", counts as available.
     */
    public static boolean isNetworkAvailable(Context context) {
        String netType = getNetConnType(context);

        return !netType.equals("none");
    }
}
