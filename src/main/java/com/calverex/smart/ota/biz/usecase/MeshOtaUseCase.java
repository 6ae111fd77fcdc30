package com.calverex.smart.ota.biz.usecase;

import com.calverex.smart.panel.ota.api.IMeshOtaUseCase;

/** A mesh device's upgrade use case. */
public class MeshOtaUseCase implements IMeshOtaUseCase {
    private final String mDevId;

    public MeshOtaUseCase(String devId) {
        mDevId = devId;
    }
}
