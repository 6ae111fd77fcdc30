package com.calverex.smart.nearunlock.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.sdk.ThingSdk;

/**
 * One lock's near-unlock settings and session flags, kept on the phone: the signal strength it
 * must reach (rssi, e.g. "-70"), how long a session stays active, whether the door may be opened
 * in the current session and whether its gateway link was dropped for it.
 */
public class SettingValues {
    private static final String PREFS = "near_unlock_settings";
    private final String devId;
    private final SharedPreferences prefs;

    private SettingValues(String devId) {
        this.devId = devId;
        prefs = ThingSdk.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static SettingValues newInstance(String devId) {
        return new SettingValues(devId);
    }

    private String key(String name) {
        return devId + "_" + name;
    }

    public boolean isDoorAllowedOpen() {
        return prefs.getBoolean(key("allowDoorOpen"), false);
    }

    public void setAllowDoorOpenFlag(boolean allowed) {
        prefs.edit().putBoolean(key("allowDoorOpen"), allowed).apply();
    }

    public int getActiveTime() {
        return prefs.getInt(key("activeTime"), 0);
    }

    public String getRssi() {
        return prefs.getString(key("rssi"), "");
    }

    public boolean isDisconnectGateway() {
        return prefs.getBoolean(key("disGateway"), false);
    }

    public void setDisGatewayStatus(boolean disconnected) {
        prefs.edit().putBoolean(key("disGateway"), disconnected).apply();
    }
}
