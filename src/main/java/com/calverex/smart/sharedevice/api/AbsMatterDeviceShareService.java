package com.calverex.smart.sharedevice.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/** Opens the sharing of a Matter bridge device with another Matter ecosystem. */
public abstract class AbsMatterDeviceShareService extends MicroService {
    public abstract void gotoMatterShareDevice(Context context, String devId);
}
