package com.calverex.smart.panel.action;

import android.app.Activity;

import com.calverex.smart.panel.base.presenter.ThingRCTPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartPanelPresenter;

/** The panel side of Bluetooth mesh devices. */
public final class BlueMeshServiceManager {

    private BlueMeshServiceManager() {
    }

    /** A mesh device's panel: its info with the mesh's ids. */
    public static ThingRCTPanelPresenter getThingRCTMeshPanelPresenter(Activity activity, String devId) {
        return new ThingRCTSmartPanelPresenter(activity, false, devId, -1L, true);
    }
}
