/*
 * Module hook that ignores routing and reacts to one app-wide event: when global_user_event
 * carries a bundle whose login flag is false, it shuts down the P2P transfer manager.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.transferpeertopeer.P2PWorkManager;

public class P2PModuleManager extends ModuleApp {

    @Override
    public void route(Context context, String uriString, Bundle urlExtras,int requestCode) {

    }


    @Override
    public void invokeEvent(String eventName, Bundle bundle) {
        if (TextUtils.equals(eventName, "global_user_event")) {
            if (bundle != null) {
                // getBoolean returns false when the key is missing, so a bundle without a login
                // entry also triggers deInit.
                boolean isLogin = bundle.getBoolean("login");
                if (!isLogin) {
                    P2PWorkManager.INSTANCE.deInit();
                }
            }
        }
    }
}
