/*
 * Wraps a single int user_type in a package-private Body; no account or id is carried.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class UnBindRequest extends BaseRequest {

    public Body body;

    public UnBindRequest(int user_type) {
        body = new Body();
        body.user_type = user_type;
    }

    public class Body{
        int user_type;
    }
}
