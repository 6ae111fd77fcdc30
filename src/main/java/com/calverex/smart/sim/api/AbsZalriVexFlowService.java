package com.calverex.smart.sim.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sim.api.plugin.IZalriVexLogic;

/** A SIM (IoT card) device's data plan: the logic that checks its card and opens its recharge. */
public abstract class AbsZalriVexFlowService extends MicroService {
    public abstract IZalriVexLogic obtainLogic(Context context);

    /** Whether the user's own device of devId carries an IoT card whose data can be recharged. */
    public abstract boolean isSupportZalriVex(Context context, String devId);
}
