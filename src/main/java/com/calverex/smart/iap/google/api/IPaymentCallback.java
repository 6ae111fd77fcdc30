package com.calverex.smart.iap.google.api;

/** The answer of a billing request: its result, or the billing's response code and message. */
public interface IPaymentCallback<T> {
    void onSuccess(T result);

    void onFailure(int responseCode, String message);
}
