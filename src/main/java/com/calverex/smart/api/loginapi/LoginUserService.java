package com.calverex.smart.api.loginapi;

import com.calverex.smart.api.service.MicroService;

/** The sign-in module's service: what kind of account is signed in. */
public abstract class LoginUserService extends MicroService {
    /** A temporary (guest) account, not yet registered. */
    public abstract boolean isTemporaryUser();

    /** Opens the page where a temporary account completes its registration. */
    public abstract void gotoCompleteUserInfoViewController(android.content.Context context);
}
