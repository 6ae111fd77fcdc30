/*
 * Carries a country and zone for an automatic login, held in an inner Body that the constructor
 * fills.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class AutoLoginRequest extends BaseRequest {

    public Body body;

    public AutoLoginRequest(String country, String zone){
        body = new Body();
        body.country = country;
        body.zone = zone;
    }

    public class Body{
        String country;
        String zone;
    }
}
