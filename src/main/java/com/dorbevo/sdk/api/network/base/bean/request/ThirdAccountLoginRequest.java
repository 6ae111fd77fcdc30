/*
 * Holds only a user type and open id in a public Body, the two-field subset of
 * ThirdAccountBindRequest.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class ThirdAccountLoginRequest extends BaseRequest {

    public Body body;

    public ThirdAccountLoginRequest(int user_type, String open_id){
        body = new Body();
        body.user_type = user_type;
        body.open_id = open_id;
    }

    public class Body{
        public int user_type;
        public String open_id;
    }
}
