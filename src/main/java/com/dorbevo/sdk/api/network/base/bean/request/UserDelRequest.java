/*
 * Carries one account string in a nested Body that the constructor sets.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class UserDelRequest extends BaseRequest {
    public Body body;

    public UserDelRequest(String account) {
        this.body = new Body();
        this.body.account = account;
    }

    public class Body {
        public String account;
    }
}
