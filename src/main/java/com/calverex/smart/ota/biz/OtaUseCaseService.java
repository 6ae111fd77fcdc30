/*
 * Hands out OTA use-case objects by transport. Each call builds a new BLE, mesh or Wi-Fi use case
 * bound to the given device id, or a default one that takes no id, so no instance is shared
 * between callers.
 */
package com.calverex.smart.ota.biz;

import com.calverex.smart.ota.biz.usecase.BleOtaUseCase;
import com.calverex.smart.ota.biz.usecase.DefaultOtaUseCase;
import com.calverex.smart.ota.biz.usecase.MeshOtaUseCase;
import com.calverex.smart.ota.biz.usecase.WifiOtaUseCase;
import com.calverex.smart.panel.ota.AbsOtaUseCaseService;
import com.calverex.smart.panel.ota.api.IBleOtaUseCase;
import com.calverex.smart.panel.ota.api.IMeshOtaUseCase;
import com.calverex.smart.panel.ota.api.IOtaUseCase;
import com.calverex.smart.panel.ota.api.IWifiOtaUseCase;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * The annotation is keyed by the fully qualified name of the abstract base class this service
 * extends.
 */
@ThingService("com.calverex.smart.panel.ota.AbsOtaUseCaseService")
public class OtaUseCaseService extends AbsOtaUseCaseService {
    @Override
    public IBleOtaUseCase getBleOtaUseCase(String s) {
        return new BleOtaUseCase(s);
    }

    @Override
    public IMeshOtaUseCase getMeshOtaUseCase(String s) {
        return new MeshOtaUseCase(s);
    }

    @Override
    public IOtaUseCase getOtaUseCase() {
        return new DefaultOtaUseCase();
    }

    @Override
    public IWifiOtaUseCase getWifiOtaUseCase(String s) {
        return new WifiOtaUseCase(s);
    }
}
