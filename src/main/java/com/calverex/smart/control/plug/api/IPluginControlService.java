package com.calverex.smart.control.plug.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/** The device linkage pages: double control, state sync and multi control of a device. */
public abstract class IPluginControlService extends MicroService {
    public abstract void gotoDoubleControl(Context context, String devId);

    public abstract void gotoDeviceSync(Context context, String devId);

    public abstract void gotoMultiControl(Context context, String devId);
}
