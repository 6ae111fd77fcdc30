package com.calverex.smart.location.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/** A device's location access for its detail page: its stored choice, whether it has one, and the page to change it. */
public abstract class IPluginLocationManagerService extends MicroService {
    public abstract String getDeviceLocationStatus(String devId);

    public abstract void goLocationManager(Context context, String devId, int requestCode);

    public abstract Boolean isSupportDeviceLocationManage(String devId);

    public abstract String setDeviceLocationStatus(String devId, Boolean aBoolean);
}
