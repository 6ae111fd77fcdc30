package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;

/** The mini-app container's record of the scopes a user granted a mini-app: 0 granted. */
public abstract class AbsMiniAppPermissionService extends MicroService {

    public abstract int getPermissionState(TUNIContext context, String appId, String scope);
}
