package com.calverex.smart.family.callback;

/** The answer of a member request that returns nothing. */
public interface IFamilyMemberResultCallback {
    void onSuccess();

    void onError(String errorCode, String errorMessage);
}
