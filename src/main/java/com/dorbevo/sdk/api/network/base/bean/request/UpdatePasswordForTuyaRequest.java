/*
 * Pairs a password with a schema string in a package-private Body; unlike UpdatePasswordRequest it
 * carries no oldpwd.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class UpdatePasswordForTuyaRequest extends BaseRequest {

    public Body body;

    public UpdatePasswordForTuyaRequest(String password, String schema) {
        body = new Body();
        body.password = password;
        body.schema = schema;
    }

    public class Body{
        String password;
        String schema;
    }
}
