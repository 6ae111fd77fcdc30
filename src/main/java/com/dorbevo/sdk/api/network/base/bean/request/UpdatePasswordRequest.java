/*
 * Holds password and oldpwd in a package-private Body; both are Strings, so passing them in
 * swapped order compiles silently.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class UpdatePasswordRequest extends BaseRequest {

    public Body body;

    public UpdatePasswordRequest(String password, String oldpwd) {
        body = new Body();
        body.password = password;
        body.oldpwd = oldpwd;
    }

    public class Body{
        String password;
        String oldpwd;
    }
}
