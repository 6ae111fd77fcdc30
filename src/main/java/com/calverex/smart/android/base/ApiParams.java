package com.calverex.smart.android.base;

import com.calverex.smart.android.network.ThingApiParams;

/** One call of the device cloud's API: its name and version (the rest is ThingApiParams). */
public class ApiParams extends ThingApiParams {
    public ApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }
}
