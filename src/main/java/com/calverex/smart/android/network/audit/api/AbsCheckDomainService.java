package com.calverex.smart.android.network.audit.api;

import com.calverex.smart.api.service.MicroService;

/** The network audit's domain check: 1 when the host may not be opened. */
public abstract class AbsCheckDomainService extends MicroService {
    public abstract int checkDomain(String host);
}
