package com.calverex.smart.ipc.camera.rnpanel.activity;

import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;

/**
 * A camera's RN panel (route "rn_camera_panel", RnPanelApp): the RN panel screen with the panel caller's camera
 * arguments ("needCamera"); the camera modules are the panel's own RN packages. Leaving it tells the camera panel
 * service, which RnPanelApp told of its opening.
 */
public class TRCTSmartCameraPanelActivity extends ThingRCTSmartPanelActivity {

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            leaveCameraPanel(this);
        }
    }

    static void leaveCameraPanel(ThingRCTSmartPanelActivity panel) {
        String devId = panel.getIntent().getStringExtra("devId");
        AbsCameraPanelService panelService = MicroContext.findServiceByInterface(AbsCameraPanelService.class.getName());
        if (panelService != null && !TextUtils.isEmpty(devId)) {
            panelService.leavePanel(devId, true);
        }
    }
}
