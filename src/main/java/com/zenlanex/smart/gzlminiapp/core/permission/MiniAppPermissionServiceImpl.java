package com.zenlanex.smart.gzlminiapp.core.permission;

import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPermissionService;

/**
 * The container's record of the scopes a user granted a mini-app. The signed-in user's info is
 * given to every mini-app without asking (the authorize kit grants scope.userInfo at once); the
 * container asks for no other scope, so none other is recorded as granted.
 */
@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppPermissionService")
public class MiniAppPermissionServiceImpl extends AbsMiniAppPermissionService {
    private static final int GRANTED = 0;
    private static final int NOT_GRANTED = 1;

    @Override
    public int getPermissionState(TUNIContext context, String appId, String scope) {
        if ("scope.userInfo".equals(scope) && ThingHomeSdk.getUserInstance().isLogin()) {
            return GRANTED;
        }
        return NOT_GRANTED;
    }
}
