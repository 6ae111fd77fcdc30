/*
 * Holds an account, password and code for a password reset in a public Body, with no schema field.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class ResetPsdRequest extends BaseRequest {

    public Body body;

    public ResetPsdRequest(String account, String password, String code){
        body = new Body();
        body.account = account;
        body.password = password;
        body.code = code;
    }

    public class Body{
       public String account;
       public String password;
       public String code;
    }
}
