package com.calverex.stencil.utils;

import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;

/**
 * Ends the signed-in user's session on the cloud.
 */
public final class LoginHelper {
    private LoginHelper() {
    }

    public static void logoutServer(ILogoutCallback callback) {
        ThingHomeSdk.getUserInstance().logout(callback);
    }
}
