/*
 * Carries an open id, an API token and a user type in a Body whose fields are package-private.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

public class OpenBindRequest {

    public Body body;

    public OpenBindRequest(String open_id, String api_token, int user_type) {
        body = new Body();
        body.open_id = open_id;
        body.api_token = api_token;
        body.user_type = user_type;
    }

    public class Body{
        String open_id;
        String api_token;
        int user_type;
    }
}
