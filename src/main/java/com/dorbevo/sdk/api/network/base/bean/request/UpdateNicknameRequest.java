/*
 * Wraps one nickname in a package-private Body; no length or emptiness check happens here.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class UpdateNicknameRequest extends BaseRequest {

    public Body body;

    public UpdateNicknameRequest(String nickname) {
        body = new Body();
        body.nickname = nickname;
    }

    public class Body{
        String nickname;
    }
}
