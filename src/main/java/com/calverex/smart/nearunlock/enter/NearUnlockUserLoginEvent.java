/*
 * Receives module events from the app framework and turns the global user event into login or
 * logout calls on NearUnlockOperateManager; routing does nothing.
 */
package com.calverex.smart.nearunlock.enter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService;
import com.calverex.smart.privatecloud.plug.api.IPlugPrivateCloud;

public class NearUnlockUserLoginEvent extends ModuleApp {

    private static final String TAG = "NearUnlockUserLoginEvent";

    public NearUnlockUserLoginEvent() {
    }

    @Override
    public void invokeEvent(String s, Bundle bundle) {
        IPlugPrivateCloud service = (IPlugPrivateCloud) MicroContext.findServiceByInterface(AbsPlugPrivateCloudService.class.getName());
        // Events are dropped only when the private-cloud service exists and reports no near-unlock
        // support; if no such service is registered, events are still handled.
        if (service !=null && !service.supportNearUnlock())
            return;
        L.d(TAG, "invokeEvent() called with: eventName = [" + s + "], bundle = [" + bundle + "]");
        if (TextUtils.equals(s, "global_user_event")) {
            // A missing login key reads as false, so it is treated as a logout.
            boolean isLogin = bundle.getBoolean("login");
            if (!isLogin) {
                NearUnlockOperateManager.getInstance().onLogout();
            } else {
                NearUnlockOperateManager.getInstance().onLogin();
            }
        }
    }

    @Override
    public void route(Context context, String s, Bundle bundle, int i) {

    }
}
