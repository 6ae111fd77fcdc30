package com.calverex.smart.android.network.business;

import com.calverex.smart.android.network.http.BusinessResponse;

/** A synchronous call's answer: the response and its result read as the asked class (null on failure). */
public class BusinessResult<T> {
    private final BusinessResponse bizResponse;
    private final T bizResult;

    public BusinessResult(BusinessResponse bizResponse, T bizResult) {
        this.bizResponse = bizResponse;
        this.bizResult = bizResult;
    }

    public BusinessResponse getBizResponse() {
        return bizResponse;
    }

    public T getBizResult() {
        return bizResult;
    }
}
