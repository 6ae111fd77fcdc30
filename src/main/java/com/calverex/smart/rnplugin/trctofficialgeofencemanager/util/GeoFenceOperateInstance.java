/*
 * Keeps the fences in one preferences file, each id mapped to a JSON string of its trigger, title,
 * radius, longitude and latitude. Registering writes or overwrites that entry, unregistering
 * removes it, and the count is the number of entries. Writes use commit, so each call blocks until
 * the write ends, then tells its listener on the caller's thread.
 */
package com.calverex.smart.rnplugin.trctofficialgeofencemanager.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.sdk.ThingSdk;

/**
 * The fences the panels registered on this phone, kept in the app's preferences by their id: the trigger (1 entering,
 * 2 leaving), title, radius (metres) and centre.
 */
public class GeoFenceOperateInstance {

    private static final String PREFS = "official_geofences";

    private static final GeoFenceOperateInstance INSTANCE = new GeoFenceOperateInstance();

    public interface GeoFenceListener {
        void onSuccess();

        void onFail(Exception e);
    }

    public static GeoFenceOperateInstance getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ThingSdk.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void registerGeoFence(int triggerConditions, String id, String title, int radius, double lng, double lat, GeoFenceListener listener) {
        JSONObject fence = new JSONObject();
        fence.put("trigger", triggerConditions);
        fence.put("title", title);
        fence.put("radius", radius);
        fence.put("lng", lng);
        fence.put("lat", lat);
        // A second register under the same id replaces the fence. The listener is called either
        // way, so it must not be null.
        if (prefs().edit().putString(id, fence.toJSONString()).commit()) {
            listener.onSuccess();
        } else {
            listener.onFail(new Exception("fence " + id + " not kept"));
        }
    }

    public void unregisterGeoFence(String id, GeoFenceListener listener) {
        if (prefs().edit().remove(id).commit()) {
            listener.onSuccess();
        } else {
            listener.onFail(new Exception("fence " + id + " not removed"));
        }
    }

    public int getGeoFenceRegisterCount() {
        // Counts every key of the file, which equals the number of fences as long as nothing else
        // is written there.
        return prefs().getAll().size();
    }
}
