/*
 * Packs an account, password, country, phone code, zone and phone brand into a Body for a login
 * request.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

import com.dorbevo.sdk.api.network.base.bean.BaseRequest;

public class LoginRequest extends BaseRequest {

    public Body body;

    /**
     * zone is a float rather than an int, so a value such as 5.5 keeps its fraction.
     */
    public LoginRequest(String account, String password, String country, String phone_code, float zone, String phone_brand){
        body = new Body();
        body.account = account;
        body.password = password;
        body.country = country;
        body.phone_code = phone_code;
        body.zone = zone;
        body.phone_brand = phone_brand;
    }

    public class Body{
        String account;
        String password;
        String country;
        String phone_code;
        float zone;
        String phone_brand;
    }
}
