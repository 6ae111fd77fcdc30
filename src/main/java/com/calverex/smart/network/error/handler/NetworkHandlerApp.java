/*
 * Route handler registered as gotoCheckNetwork that opens the network-unavailable guide screen;
 * url, bundle and requestCode are ignored, so no result comes back, and a null context makes the
 * call do nothing.
 */
package com.calverex.smart.network.error.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.network.error.handler.activity.NetworkUnavailableGuideActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

/**
 * 提供不可用引导页面的路由服务
 */
@ThingRouter("gotoCheckNetwork")
public class NetworkHandlerApp extends ModuleApp {
    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        if (null == context) {
            return;
        }

        context.startActivity(new Intent(context, NetworkUnavailableGuideActivity.class));
    }
}
