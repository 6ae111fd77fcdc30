/*
 * Carries an account, password, code and country for registration in a public Body.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class RegisterRequest extends BaseRequest {

    public Body body;

    public RegisterRequest(String account, String password, String code, String country){
        // The values are stored as given; no trimming, hashing or checking happens here.
        body = new Body();
        body.account = account;
        body.password = password;
        body.code = code;
        body.country = country;
    }

    public class Body{
       public String account;
       public String password;
       public String code;
       public String country;
    }
}
