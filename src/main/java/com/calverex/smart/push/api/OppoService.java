package com.calverex.smart.push.api;

import com.calverex.smart.api.service.MicroService;

/** The service of the push channel of that phone maker's devices, where the build has it. */
public abstract class OppoService extends MicroService {
    public abstract boolean isSupportOppoPush();
}
