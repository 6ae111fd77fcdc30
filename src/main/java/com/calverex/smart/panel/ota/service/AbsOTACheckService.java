package com.calverex.smart.panel.ota.service;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsOTACheckService extends MicroService {
    /** Checks the device's firmware and offers an upgrade when one is there. */
    public abstract void autoCheck(Context context, String devId);
}
