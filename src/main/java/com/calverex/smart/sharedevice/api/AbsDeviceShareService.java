package com.calverex.smart.sharedevice.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/** The device sharing module's service: opens a device's sharing page. */
public abstract class AbsDeviceShareService extends MicroService {

    public abstract void gotoShareDevice(Context context, String devId);

    public abstract void gotoShareGroup(Context context, long groupId);

    /** Opens the page of the device's shares (who it is shared with). */
    public abstract void gotoShareDeviceManager(Context context, String devId);
}
