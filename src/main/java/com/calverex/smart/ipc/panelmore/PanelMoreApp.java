/*
 * Module router entry registered as "camera_panel_more". A route to exactly that path opens
 * CameraSettingActivity with the given bundle and request code, and any other path is ignored.
 */
package com.calverex.smart.ipc.panelmore;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.camera.utils.IntentUtils;
import com.calverex.smart.ipc.panelmore.activity.CameraSettingActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter("camera_panel_more")
public class PanelMoreApp extends ModuleApp {
    @Override
    public void route(Context context, String path, Bundle bundle, int requestCode) {
        if (TextUtils.equals(path, "camera_panel_more")) {
            IntentUtils.startActivity(context,bundle,requestCode, CameraSettingActivity.class);
        }
    }
}
