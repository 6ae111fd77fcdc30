/*
 * Holds a phone_code and phone_name in a public Body, a two-field subset of TwoAuthOpenRequest.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

public class TwoAuthUpdateRequest {

    public Body body;

    public TwoAuthUpdateRequest(String phone_code, String phone_name){
        body = new Body();
        body.phone_code = phone_code;
        body.phone_name = phone_name;
    }

    public class Body{
        public String phone_code;
        public String phone_name;
    }
}
