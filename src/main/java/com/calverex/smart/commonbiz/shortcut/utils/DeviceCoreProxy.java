package com.calverex.smart.commonbiz.shortcut.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.user.api.IBaseUser;

/** The device core's services the pinned shortcuts use. */
public class DeviceCoreProxy {
    /** The signed-in user of the SDK. */
    public static IBaseUser getBaseUser() {
        return PluginManager.service(IBaseUser.class);
    }
}
