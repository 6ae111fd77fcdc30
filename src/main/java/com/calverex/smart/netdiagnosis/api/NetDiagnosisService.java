package com.calverex.smart.netdiagnosis.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/** Opens the network check of a device from its panel. */
public abstract class NetDiagnosisService extends MicroService {
    public abstract void gotoPanelNetDiagnosis(Context context, String devId);
}
