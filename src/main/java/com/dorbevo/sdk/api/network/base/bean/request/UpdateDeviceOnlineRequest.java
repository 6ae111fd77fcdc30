/*
 * Pairs a device uuid with an int online value in a package-private Body, set once by the
 * constructor.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class UpdateDeviceOnlineRequest extends BaseRequest {

    public Body body;

    public UpdateDeviceOnlineRequest(String uuid, int online) {
        body = new Body();
        body.uuid = uuid;
        body.online = online;
    }

    public class Body{
        String uuid;
        int online;
    }
}
