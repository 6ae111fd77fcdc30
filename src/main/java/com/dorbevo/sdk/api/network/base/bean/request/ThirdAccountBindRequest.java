/*
 * Carries a user type, open id, a type string, nickname and avatar in a public Body for an account
 * bind.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class ThirdAccountBindRequest extends BaseRequest {

    public Body body;

    /**
     * user_type is an int while type is a String; they are separate fields and each is set from
     * its own argument.
     */
    public ThirdAccountBindRequest(int user_type, String open_id, String type, String nickname, String avatar){
        body = new Body();
        body.user_type = user_type;
        body.open_id = open_id;
        body.type = type;
        body.nickname = nickname;
        body.avatar = avatar;
    }

    public class Body{
        public int user_type;
        public String open_id;
        public String type;
        public String nickname;
        public String avatar;
    }
}
