package com.calverex.smart.android.user.api;

/** Told the result of a call about the signed-in user, or why it failed. */
public interface IUserBusinessCallback<T> {
    void onSuccess(T result);

    void onError(String code, String error);
}
