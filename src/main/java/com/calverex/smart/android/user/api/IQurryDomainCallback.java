package com.calverex.smart.android.user.api;

/** Told the address the cloud names for a business code and key, or why it could not. */
public interface IQurryDomainCallback {
    void onSuccess(String domain);

    void onError(String code, String error);
}
