/*
 * Pairs an account with a country in a public Body, the same Body fields as RegisterSendRequest.
 */
package com.dorbevo.sdk.api.network.base.bean.request;

public class TwoAuthEmailRequest {

    public Body body;

    public TwoAuthEmailRequest(String account, String country){
        body = new Body();
        body.account = account;
        body.country = country;
    }

    public class Body{
        public String account;
        public String country;
    }
}
