package com.calverex.smart.family.callback;

/** The answer of a member request that returns data. */
public interface IFamilyMemberDataCallback<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMessage);
}
