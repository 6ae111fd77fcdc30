/*
 * Routes the "browser" path to BrowserUtils.startBrower, first copying a non-empty "url" extra
 * into "Uri" when the bundle has no "Uri" value; any other path does nothing.
 */
package com.calverex.stencil;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

/**
 * Browser Open JUMP
 */
@ThingRouter("browser")
public class BrowserApp extends ModuleApp {
    @Override
    public void route(Context context, String urlPath, Bundle bundle, int extraInt) {
        if ("browser".equals(urlPath)) {
            // A null bundle skips the copy and is still passed on.
            if (null != bundle && TextUtils.isEmpty(bundle.getString("Uri"))) {
                String web_url = bundle.getString("url");
                if (!TextUtils.isEmpty(web_url)) {
                    bundle.putString("Uri", web_url);
                }
            }
            BrowserUtils. startBrower(context, bundle);
        }
    }
}
