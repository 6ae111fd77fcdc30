/*
 * Maps any Throwable to a null result after clearing local data through UserApi.
 */
package com.dorbevo.sdk.processor.user;

class RegisterAndBindErrorCleaner implements rx.functions.Func1<Throwable, com.dorbevo.sdk.bean.LoginAndThirdBindComplexResult> {
    public UserApi userApi;
    public com.dorbevo.sdk.bean.LoginAndThirdBindComplexResult call(Throwable throwable) {
        UserApi.clearLocalDataOf(userApi);
        return null;
    }

}
