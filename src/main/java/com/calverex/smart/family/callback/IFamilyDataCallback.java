package com.calverex.smart.family.callback;

/** The answer of a family request that returns data. */
public interface IFamilyDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
