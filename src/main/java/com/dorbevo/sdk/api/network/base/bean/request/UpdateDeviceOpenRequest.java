/*
 * Pairs a device uuid with an int status in a package-private Body; any int value is accepted
 * unchanged.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class UpdateDeviceOpenRequest extends BaseRequest {

    public Body body;

    public UpdateDeviceOpenRequest(String uuid, int status) {
        body = new Body();
        body.uuid = uuid;
        body.status = status;
    }

    public class Body{
        String uuid;
        int status;
    }
}
