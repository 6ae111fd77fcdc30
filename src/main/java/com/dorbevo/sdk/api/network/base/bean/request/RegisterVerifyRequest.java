/*
 * Pairs an account with a code in a package-private Body, with no country field, unlike the other
 * register requests.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class RegisterVerifyRequest extends BaseRequest {

    public Body body;

    public RegisterVerifyRequest(String account, String code){
        body = new Body();
        body.account = account;
        body.code = code;
    }

    public class Body{
        String account;
        String code;
    }
}
