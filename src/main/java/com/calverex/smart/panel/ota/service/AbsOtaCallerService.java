package com.calverex.smart.panel.ota.service;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panel.ota.api.IOtaBehaviorListener;

/** Opens a device's firmware page, and tells whether the device can upgrade at all. */
public abstract class AbsOtaCallerService extends MicroService {
    public abstract void goFirmwareUpgrade(Context from, String devId);

    public abstract void goFirmwareUpgrade(Context context, String devId, boolean isNight);

    /** Checks the firmware first and opens the page once the check answers. */
    public abstract void goFirmwareUpgradeWithCheck(Context context, String devId, boolean isNight);

    public abstract boolean hasObserver();

    public abstract boolean isSupportUpgrade(String devId);

    public abstract void notifyForceUpgradeBehavior(Activity context);

    public abstract void setOtaBehaviorListener(IOtaBehaviorListener behavior);
}
