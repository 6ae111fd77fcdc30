package com.calverex.smart.nearunlock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calverex.smart.sdk.ThingSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The near-unlock info kept on the phone: for each lock whose geofence was entered, the beacon
 * uuid it advertises; and which locks are being dealt with (a beacon seen, the unlock under way).
 */
public class LockGeoFenceUtil {
    private static final String INFO = "near_unlock_info";
    private static final String DEALING = "near_unlock_dealing";

    private static SharedPreferences prefs(String name) {
        return ThingSdk.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Beacon uuid by device id. */
    public static Map<String, String> getAllNearUnlockInfo() {
        Map<String, String> info = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs(INFO).getAll().entrySet()) {
            info.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return info;
    }

    /** The device whose beacon uuid this is, or null. */
    public static String getLocalDevId(String uuid) {
        for (Map.Entry<String, String> entry : getAllNearUnlockInfo().entrySet()) {
            if (TextUtils.equals(entry.getValue(), uuid)) return entry.getKey();
        }
        return null;
    }

    public static boolean isDevNearUnlockInDealingStatus(String devId) {
        return prefs(DEALING).getBoolean(devId, false);
    }

    public static void setDevInGeoFenceNearUnlockDealStatus(String devId, boolean dealing) {
        prefs(DEALING).edit().putBoolean(devId, dealing).apply();
    }

    public static void clearDevNearUnlockInfo(String devId) {
        prefs(INFO).edit().remove(devId).apply();
        prefs(DEALING).edit().remove(devId).apply();
    }

    public static void clearAllNearUnlockInfo() {
        prefs(INFO).edit().clear().apply();
        prefs(DEALING).edit().clear().apply();
    }
}
