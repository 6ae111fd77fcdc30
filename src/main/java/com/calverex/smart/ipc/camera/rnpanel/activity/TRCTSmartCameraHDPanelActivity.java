package com.calverex.smart.ipc.camera.rnpanel.activity;

import com.calverex.smart.panel.react_native.ui.ThingRCTSmartPanelHDActivity;

/** A camera's RN panel on a tablet (RnPanelApp when LargeScreenUtil shows pages as on a pad): the HD panel window. */
public class TRCTSmartCameraHDPanelActivity extends ThingRCTSmartPanelHDActivity {

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            TRCTSmartCameraPanelActivity.leaveCameraPanel(this);
        }
    }
}
