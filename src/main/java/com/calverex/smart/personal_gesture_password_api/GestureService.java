package com.calverex.smart.personal_gesture_password_api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * The gesture password's service, looked up by its class name: whether a gesture password is set, and the
 * check page that asks for it (its answer comes back under the request code).
 */
public abstract class GestureService extends MicroService {

    public abstract boolean isSetGesturePassword();

    public abstract void checkGesturePassword(Context context, int requestCode);
}
