/*
 * Chooses the panel screen by device class, copies the caller's bundle into the intent, and starts
 * it either for a result or plainly, depending on the context and request code.
 */
package com.calverex.smart.panel.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.smart.panel.react_native.ui.ThingRCTSmartPanelHDActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.PadUtil;

/**
 * Routes "panel_rn" (the panel caller's RN panels) to the RN panel screen: the window-sized one on
 * tablets, the full-screen one on phones.
 */
@ThingRouter("panel_rn")
public class RNPanelModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        Class<? extends Activity> clazz = PadUtil.isPad() ? ThingRCTSmartPanelHDActivity.class : ThingRCTSmartPanelActivity.class;
        Intent it = new Intent(context, clazz);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        // A context that is not an Activity, such as an application context, has no task to start
        // into, so Android needs FLAG_ACTIVITY_NEW_TASK to launch from it.
        if (!(context instanceof Activity)) {
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A result is asked for only when the caller is an Activity and passed a positive code. A
        // requestCode of 0 or -1, or a non-activity context, falls back to a plain start, and no
        // result comes back.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(it, requestCode);
        } else {
            context.startActivity(it);
        }
    }
}
