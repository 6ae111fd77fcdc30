/*
 * Wraps a single device uuid in an inner Body for a gateway bind; the constructor sets it and
 * nothing else.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class BindGatewayRequest extends BaseRequest {

    public Body body;

    public BindGatewayRequest(String uuid) {
        body = new Body();
        body.uuid = uuid;
    }

    public class Body{
        String uuid;
    }
}
