package com.calverex.smart.personal.logout.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

/**
 * Signs the user out of the app and the cloud (the settings' logout cell, a session ended
 * elsewhere).
 */
public abstract class AbsLogoutService extends MicroService {
    public abstract void logout(Context context);
}
