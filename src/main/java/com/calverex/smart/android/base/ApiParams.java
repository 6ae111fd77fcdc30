package com.calverex.smart.android.base;

import com.calverex.smart.android.network.ThingApiParams;

/** One call of the device cloud's API: its name and version (the rest is ThingApiParams). */
public class ApiParams extends ThingApiParams {
    public ApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }

    /** A call about one device (sent as "devId" when given). */
    public ApiParams(String apiName, String apiVersion, String devId) {
        super(apiName, apiVersion);
        if (devId != null && !devId.isEmpty()) {
            putPostData("devId", devId);
        }
    }
}
