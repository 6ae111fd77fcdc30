package com.calverex.smart.ota.biz.usecase;

import com.calverex.smart.panel.ota.api.IWifiOtaUseCase;

/** A Wi-Fi device's upgrade use case. */
public class WifiOtaUseCase implements IWifiOtaUseCase {
    private final String mDevId;

    public WifiOtaUseCase(String devId) {
        mDevId = devId;
    }
}
