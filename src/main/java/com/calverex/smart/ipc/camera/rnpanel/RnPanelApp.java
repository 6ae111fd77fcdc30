/*
 * Handles the "rn_camera_panel" route and ignores every other url. It first notifies the camera
 * panel service when one is registered. It then either redirects to the "camera_panel_2" route,
 * when the debug tool service asks for that, or starts one of two panel activities chosen by
 * LargeScreenUtil.showAsPad.
 */
package com.calverex.smart.ipc.camera.rnpanel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.PushCenterService;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.camera.base.log.ThingCameraL;
import com.calverex.smart.camera.utils.IntentUtils;
import com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraHDPanelActivity;
import com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraPanelActivity;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.debugtool.api.IPCDebugToolService;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter("rn_camera_panel")
@ThingOptionalApi(types = PushCenterService.class)
public class RnPanelApp extends ModuleApp {
    private static final String TAG = "RnPanelApp";

    @Override
    public void route(Context context, String url, Bundle bundle, int requestCode) {
        if (TextUtils.equals(url, "rn_camera_panel")) {
            AbsCameraPanelService panelService = MicroContext.findServiceByInterface(AbsCameraPanelService.class.getName());
            // Both services are looked up at runtime and may be absent, in which case the step is
            // skipped.
            if (null != panelService) {
                panelService.enterPanel(url, bundle);
            }
            IPCDebugToolService ipcDebugToolService = MicroContext.getServiceManager().findServiceByInterface(IPCDebugToolService.class.getName());
            if (ipcDebugToolService != null && ipcDebugToolService.isRnPanel2BlackPanel()) {
                Bundle params = new Bundle();
                // The device id is copied under the key the other route reads. bundle must be
                // non-null on this branch, or getString throws NullPointerException.
                params.putString("extra_camera_uuid", bundle.getString("devId"));
                UrlRouter.execute(new UrlBuilder(context, "camera_panel_2").putExtras(params));
            } else {
                ThingCameraL.i(TAG, "Route", "Enter", "0", "url_RNPanel");
                //判断是否展示pad面板
                if (LargeScreenUtil.showAsPad(context)) {
                    // The pad branch casts context to Activity for the custom transition, so on
                    // this path the caller must pass an Activity.
                    IntentUtils.startActivity(context, bundle, requestCode, TRCTSmartCameraHDPanelActivity.class);
                    ((Activity) context).overridePendingTransition(R.anim.slide_bottom_to_top, R.anim.slide_none_medium_time);
                } else {
                    IntentUtils.startActivity(context, bundle, requestCode, TRCTSmartCameraPanelActivity.class);
                }
            }
        }
    }
}
