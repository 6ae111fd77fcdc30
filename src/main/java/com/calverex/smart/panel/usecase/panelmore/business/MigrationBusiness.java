/*
 * Asks the server whether a gateway can be used for migration. The answer comes back to the
 * listener as a Boolean through asyncRequestBoolean.
 */
package com.calverex.smart.panel.usecase.panelmore.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class MigrationBusiness extends Business {
    public static final String API_QUERY_GW_ENABLE = "thing.m.transfer.gw.enable";

    private static final String TAG = "MigrationBusiness";

    public void queryGatewayEnable(String devId, ResultListener<Boolean> listener) {
        // The id is logged before the request is built, so the log shows which device each query
        // was for.
        L.d(TAG, "--devId--" + devId);
        ThingApiParams apiParams = new ApiParams(API_QUERY_GW_ENABLE, "1.0");
        apiParams.setSessionRequire(true);
        // The server field is gwId, but the value passed is the panel's devId.
        apiParams.putPostData("gwId", devId);
        asyncRequestBoolean(apiParams, listener);
    }
}
