/*
 * Packs five profile strings into a nested Body. The constructor copies them in parameter order,
 * so callers must pass the new password first and oldpwd last; swapping the two compiles without
 * error.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class UpdateUserRequest extends BaseRequest {

    public Body body;

    public UpdateUserRequest(String password, String nickname, String photo, String level, String oldpwd) {
        this.body = new Body();
        this.body.password = password;
        this.body.nickname = nickname;
        this.body.photo = photo;
        this.body.level = level;
        this.body.oldpwd = oldpwd;
    }

    public class Body {
        String password;
        String nickname;
        String photo;
        String level;
        String oldpwd;
    }
}
