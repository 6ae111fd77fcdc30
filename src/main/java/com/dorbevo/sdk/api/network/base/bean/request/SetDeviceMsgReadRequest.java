/*
 * Wraps one device uuid in a package-private Body to mark that device's messages read.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

public class SetDeviceMsgReadRequest {

    public Body body;

    public SetDeviceMsgReadRequest(String uuid) {
        body = new Body();
        body.uuid = uuid;
    }

    public class Body{
        String uuid;
    }
}
