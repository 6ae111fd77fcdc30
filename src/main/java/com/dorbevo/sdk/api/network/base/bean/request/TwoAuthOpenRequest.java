/*
 * Describes a phone by code, model, brand and name in a public Body.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

public class TwoAuthOpenRequest {

    public Body body;

    /**
     * All four arguments are Strings, so swapping them compiles without error; keep the order
     * code, model, brand, name.
     */
    public TwoAuthOpenRequest(String phone_code, String phone_model, String phone_brand, String phone_name){
        body = new Body();
        body.phone_code = phone_code;
        body.phone_model = phone_model;
        body.phone_brand = phone_brand;
        body.phone_name = phone_name;
    }

    public class Body{
       public String phone_code;
       public String phone_model;
       public String phone_brand;
       public String phone_name;
    }
}
