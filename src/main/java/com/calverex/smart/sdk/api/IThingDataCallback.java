/*
 * Answers an operation with its result of type T, or with an error code and message.
 */
package com.calverex.smart.sdk.api;

public interface IThingDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
