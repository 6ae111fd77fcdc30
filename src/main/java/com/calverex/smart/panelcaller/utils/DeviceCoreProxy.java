package com.calverex.smart.panelcaller.utils;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.api.IThingGroup;

/** The panel caller's way to the SDK's caches and groups. */
public final class DeviceCoreProxy {
    private DeviceCoreProxy() {
    }

    public static BusinessInjectManager getInjectorEntrance() {
        return BusinessInjectManager.getInstance();
    }

    /** Group groupId; dismissing it asks the cloud ("thing.m.group.dismiss"). */
    public static IThingGroup newGroupInstance(long groupId) {
        return callback -> {
            ApiParams params = new ApiParams("thing.m.group.dismiss", "1.0");
            params.putPostData("groupId", groupId);
            params.setSessionRequire(true);
            new Business().asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                    if (callback != null) callback.onError(response.getErrorCode(), response.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                    if (callback != null) callback.onSuccess();
                }
            });
        };
    }
}
