package com.calverex.smart.location.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.calverex.stencil.bean.location.LocationBean;

/** The phone's last known location (0, 0 when none is known or the app may not read it). */
public final class ThingLocationManager {
    private static volatile ThingLocationManager instance;
    private final Context context;

    private ThingLocationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ThingLocationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ThingLocationManager.class) {
                if (instance == null) instance = new ThingLocationManager(context);
            }
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public LocationBean getLocation() {
        LocationBean bean = new LocationBean();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return bean;
        Location latest = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (latest == null || location.getTime() > latest.getTime())) latest = location;
            } catch (SecurityException e) {
                return bean;
            }
        }
        if (latest != null) {
            bean.setLat(latest.getLatitude());
            bean.setLon(latest.getLongitude());
        }
        return bean;
    }
}
