package com.dorbevo.sdk.api.network.base.bean.request;

/** The request of the Retrofit module's call of the same name; its Body is what the call posts. */
public class TwoAuthLoginRequest {
    public static class Body {
    }
}
