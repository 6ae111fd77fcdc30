/*
 * An abstract micro-service whose registered subclass supplies the firmware use cases.
 * OtaUseCaseManager finds it by class name and calls getOtaUseCase, the only getter here that
 * takes no device id.
 */
package com.calverex.smart.panel.ota;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.panel.ota.api.IBleOtaUseCase;
import com.calverex.smart.panel.ota.api.IMeshOtaUseCase;
import com.calverex.smart.panel.ota.api.IOtaUseCase;
import com.calverex.smart.panel.ota.api.IWifiOtaUseCase;

/** The service that hands out the firmware upgrade use cases. */
public abstract class AbsOtaUseCaseService extends MicroService {
    public abstract IBleOtaUseCase getBleOtaUseCase(String devId);

    public abstract IMeshOtaUseCase getMeshOtaUseCase(String devId);

    public abstract IOtaUseCase getOtaUseCase();

    public abstract IWifiOtaUseCase getWifiOtaUseCase(String devId);
}
