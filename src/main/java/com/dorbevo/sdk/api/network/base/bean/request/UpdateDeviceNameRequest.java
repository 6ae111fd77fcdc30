/*
 * Pairs a device uuid with a name in a package-private Body; an empty or null name is stored as
 * given.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class UpdateDeviceNameRequest extends BaseRequest {

    public Body body;

    public UpdateDeviceNameRequest(String uuid, String name) {
        body = new Body();
        body.uuid = uuid;
        body.name = name;
    }

    public class Body{
        String uuid;
        String name;
    }
}
