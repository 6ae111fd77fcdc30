/*
 * Carries an account, password, code and a schema string in a public Body for a password reset.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class ResetPsdForTuyaRequest extends BaseRequest {

    public Body body;

    /**
     * It has the same fields as ResetPsdRequest plus schema; the password is kept as the plain
     * String passed in.
     */
    public ResetPsdForTuyaRequest(String account, String password, String code, String schema){
        body = new Body();
        body.account = account;
        body.password = password;
        body.code = code;
        body.schema = schema;
    }

    public class Body{
        public String account;
        public String password;
        public String code;
        public String schema;
    }
}
