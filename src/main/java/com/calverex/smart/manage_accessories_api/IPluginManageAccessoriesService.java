package com.calverex.smart.manage_accessories_api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/** Opens a device's accessories page, for a result under requestCode. */
public abstract class IPluginManageAccessoriesService extends MicroService {
    public abstract void goManageAccessories(Context context, String devId, int requestCode);
}
