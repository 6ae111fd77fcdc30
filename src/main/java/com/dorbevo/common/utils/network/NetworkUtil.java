package com.dorbevo.common.utils.network;

import android.content.Context;
import com.dorbevo.common.detector.TrackerRouterInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;

/**
 * Network checks of the SDK: whether the phone has a connected network, its type, and whether a
 * host can be reached.
 */
public class NetworkUtil {
    /** How long trackRouter waits for a host, in milliseconds. */
    private static final int TRACK_TIMEOUT_MILLIS = 3000;

    public static boolean networkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return networkAvailable(context);
    }

    /** The active network's type (ConnectivityManager.TYPE_*), or -1 with none. */
    public static int getNetConnType(Context context) {
        NetworkInfo info = activeInfo(context);
        return info == null ? -1 : info.getType();
    }

    /**
     * Checks that host answers within the timeout. packetType is the probe size class the detector
     * was configured with; the answer does not depend on it here.
     */
    public static TrackerRouterInfo trackRouter(String host, int packetType) {
        TrackerRouterInfo info = new TrackerRouterInfo();
        info.setHost(host);
        long start = System.currentTimeMillis();
        try {
            boolean reached = InetAddress.getByName(host).isReachable(TRACK_TIMEOUT_MILLIS);
            info.setResultCode(reached ? 0 : -1);
        } catch (Exception e) {
            info.setResultCode(-1);
        }
        info.setCostMillis(System.currentTimeMillis() - start);
        return info;
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
