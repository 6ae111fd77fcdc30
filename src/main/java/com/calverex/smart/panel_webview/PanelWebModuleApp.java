/*
 * Routes the "panel_h5" path to the device panel web screen. The static block runs once, when the
 * class loads, and picks the screen: the HD activity on a pad, the phone activity otherwise.
 * route() then starts that activity with the caller's bundle.
 */
package com.calverex.smart.panel_webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.panel_webview.activity.SmartDeviceActivity;
import com.calverex.smart.panel_webview.activity.SmartDeviceHDActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.PadUtil;

import java.util.HashMap;
import java.util.Map;

@ThingRouter("panel_h5")
public class PanelWebModuleApp extends ModuleApp {
    final static String PANEL_H5 = "panel_h5";
    /**
     * Built once by the static block. Any path not in this map makes route() do nothing.
     */
    private static final Map<String, Class<? extends Activity>> maps = new HashMap<>();

    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        Class<? extends Activity> clazz = maps.get(path);
        if (clazz != null) {
            Intent it = new Intent(context, clazz);
            it.putExtras(bundle);
            boolean mustActivity = context instanceof Activity;
            // A non-Activity context has no task of its own, so Android needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
            if (!mustActivity) {
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A result is requested only from an Activity with requestCode above zero. Zero or
            // negative codes start the activity normally.
            if (mustActivity && requestCode > 0)
                ((Activity) context).startActivityForResult(it, requestCode);
            else
                context.startActivity(it);

            // Must come right after the start call, so that on a pad the new screen slides up from
            // the bottom.
            if (mustActivity && PadUtil.isPad()) {
                ((Activity) context).overridePendingTransition(com.calverex.smart.base.R.anim.slide_bottom_to_top,
                        com.calverex.smart.base.R.anim.slide_none_medium_time);
            }
        }
    }

    static {
        if (PadUtil.isPad()) {
            maps.put(PANEL_H5, SmartDeviceHDActivity.class);
        } else {
            maps.put(PANEL_H5, SmartDeviceActivity.class);
        }
    }
}
