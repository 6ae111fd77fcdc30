/*
 * Wraps one phone_code in a public Body, set by the constructor.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

public class TwoAuthDelRequest {

    public Body body;

    public TwoAuthDelRequest(String phone_code) {
        body = new Body();
        body.phone_code = phone_code;
    }

    public class Body{
        public String phone_code;
    }
}
