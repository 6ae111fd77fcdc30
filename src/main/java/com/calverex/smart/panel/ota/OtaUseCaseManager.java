package com.calverex.smart.panel.ota;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panel.ota.api.IOtaUseCase;

/** Reaches the firmware use cases through the registered AbsOtaUseCaseService. */
public final class OtaUseCaseManager {
    private static final OtaUseCaseManager INSTANCE = new OtaUseCaseManager();

    private OtaUseCaseManager() {
    }

    public static OtaUseCaseManager getInstance() {
        return INSTANCE;
    }

    /** A use case from the service, or null when no service is registered. */
    public IOtaUseCase getOtaUseCase() {
        AbsOtaUseCaseService service = MicroContext.findServiceByInterface(AbsOtaUseCaseService.class.getName());
        return service == null ? null : service.getOtaUseCase();
    }
}
