/*
 * Carries a message id, a device uuid and an integer status for a doorbell access state update,
 * all set once by the constructor.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class DoorbellAccessStateRequest extends BaseRequest{
    public Body body;

    public DoorbellAccessStateRequest(int msg_id, String uuid, int status) {
        body = new Body();
        body.msg_id = msg_id;
        body.uuid = uuid;
        body.status = status;
    }

    public class Body{
        int msg_id;
        String uuid;
        int status;
    }
}
