package com.calverex.smart.android.network.business;

import com.calverex.smart.android.network.http.BusinessResponse;

/** A call made on the calling thread: the cloud's answer and its result parsed as the type asked for (null on failure). */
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
