/*
 * Holds a single pre-built JSON string in Body; the constructor stores it without parsing or
 * checking it.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class DeviceSortRequest extends BaseRequest {

    public Body body;

    public DeviceSortRequest(String json) {
        body = new Body();
        body.json = json;
    }

    public class Body{
        String json;
    }
}
