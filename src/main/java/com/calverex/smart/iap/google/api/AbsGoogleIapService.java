package com.calverex.smart.iap.google.api;

import com.calverex.smart.api.service.MicroService;

/** The Google Play billing module's service (none is in the app: its callers answer unpaid). */
public abstract class AbsGoogleIapService extends MicroService {
    public abstract GoogleBillingPlugin obtainBillingPlugin();
}
