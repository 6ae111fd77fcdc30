package com.calverex.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/**
 * The login event service: goes to the sign-in page, and tells the program that a user signed in
 * or out (the global user event, the login and logout pipelines, the registered callbacks).
 */
public abstract class AbsLoginEventService extends MicroService {

    /** Told of each sign-in and sign-out. */
    public interface LoginEventCallback {
        void onLogin();

        void onLogout();
    }

    public abstract void goLogin(Context context, Bundle bundle);

    public abstract void onLogin();

    public abstract void onLogout(Context context);

    public abstract void reLogin(Context context);

    public abstract void reLogin(Context context, boolean showDialog);

    public abstract void registerLoginEventCallbacks(LoginEventCallback callback);

    public abstract void unregisterLoginEventCallbacks(LoginEventCallback callback);
}
