/*
 * Holds just an account and country in a public Body; unlike RegisterRequest it carries no
 * password or code.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class RegisterSendRequest extends BaseRequest {

    public Body body;

    public RegisterSendRequest(String account, String country){
        body = new Body();
        body.account = account;
        body.country = country;
    }

    public class Body{
        public String account;
        public String country;
    }
}
