package com.calverex.smart.ota.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/** A Bluetooth device's firmware upgrade: the presenter (an IFirmwareUpgrade) that checks and upgrades it. */
public abstract class BleOtaService extends MicroService {
    public abstract Object getFirmwareUpgradeBlePresenter(Context context, String devId);
}
