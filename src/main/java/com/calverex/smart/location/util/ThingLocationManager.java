package com.calverex.smart.location.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.calverex.listener.LocationImmediateListener;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.stencil.event.type.LocationEventModel;

import com.calverex.stencil.bean.location.LocationBean;

/** The phone's last known location (0, 0 when none is known or the app may not read it), and a new one asked for. */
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

    /** The last known location, told at once (0, 0 when none is known or the app may not read it). */
    public void getLocationImmediate(LocationImmediateListener listener) {
        LocationBean bean = getLocation();
        if (listener != null) listener.getLocationResult(bean.getLon(), bean.getLat());
    }

    /** Asks the phone for a new location; each provider's answer is posted on the SDK's event bus (LocationEventModel). */
    @SuppressLint("MissingPermission")
    public void updateLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        for (String provider : manager.getProviders(true)) {
            try {
                manager.requestSingleUpdate(provider, location -> {
                    LocationBean bean = new LocationBean();
                    bean.setLat(location.getLatitude());
                    bean.setLon(location.getLongitude());
                    ThingSmartSdk.getEventBus().post(new LocationEventModel(bean));
                }, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                return;
            }
        }
    }
}
