/*
 * Pairs an account with a device uuid in a public Body, set by the constructor.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

public class ShareDeviceRequest {

    public Body body;

    public ShareDeviceRequest(String account, String uuid){
        body = new Body();
        body.account = account;
        body.uuid = uuid;
    }

    public class Body{
        public String account;
        public String uuid;

    }
}
