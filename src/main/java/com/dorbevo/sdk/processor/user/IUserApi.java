package com.dorbevo.sdk.processor.user;

import rx.Observable;

/**
 * What UserApi offers as the SDK's account entry: masking an account for logs and signing out.
 */
interface IUserApi {
    String maskAccount(String account);

    Observable logout(boolean isForceLogout);
}
