/*
 * Looks up each of the four social sign-in plugins in PluginManager on every call, keeping
 * nothing, so each getter reflects whatever is registered at the time it runs.
 */
package com.calverex.smart.socialloginmanager;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.sociallogin_api.IThingFacebookLogin;
import com.calverex.smart.sociallogin_api.IThingLineLogin;
import com.calverex.smart.sociallogin_api.IThingTwitterLogin;
import com.calverex.smart.sociallogin_api.IThingWechatLogin;

/**
 * The social sign-in plugins the build registers with PluginManager; null for one that is not in
 * the build.
 */
public final class SocialLoginPluginManager {
    /**
     * The private constructor keeps the class to its static getters alone.
     */
    private SocialLoginPluginManager() {
    }

    public static IThingFacebookLogin getFacebookLoginInstance() {
        // Callers must check for null before calling logout or anything else on the result.
        return PluginManager.service(IThingFacebookLogin.class);
    }

    public static IThingWechatLogin getWechatLoginInstance() {
        return PluginManager.service(IThingWechatLogin.class);
    }

    public static IThingLineLogin getLineLoginInstance() {
        return PluginManager.service(IThingLineLogin.class);
    }

    public static IThingTwitterLogin getTwitterLoginInstance() {
        return PluginManager.service(IThingTwitterLogin.class);
    }
}
