/*
 * Reads the device id, group id and virtual flag from args into a PanelConfig. Its getPanelType
 * picks one of four ways to build a presenter, and only the "devInfo" sub-bundle of that
 * presenter's launch options is returned.
 */
package com.calverex.smart.panel.react_native.service;

import android.os.Bundle;

import com.calverex.smart.panel.action.BlueMeshServiceManager;
import com.calverex.smart.panel.base.presenter.ThingRCTPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartGroupPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartUniversalPanelPresenter;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.reactnative.config.PanelConfig;
import com.calverex.smart.panelapi.AbsPanelLaunchOptionService;
import com.calverex.smart.thingmodule_annotation.ThingService;

/**
 * The device info ("devInfo") an RN panel starts with, built from its arguments by the presenter of its kind of panel
 * (as the fragment's presenter path builds it); a device or group the app no longer keeps is flagged
 * "panel_device_is_null", and the panel closes.
 */
@ThingService("com.calverex.smart.panelapi.AbsPanelLaunchOptionService")
public class ThingPanelLaunchOptionServiceImpl extends AbsPanelLaunchOptionService {

    @Override
    public Bundle generateLaunchOption(Bundle args) {
        // A group id left unset in the Builder stays -1, which PanelConfig treats as no group.
        PanelConfig config = new PanelConfig.Builder()
                .setDeviceID(PanelActivityParameterUtil.getPanelDeviceID(args))
                .setGroupID(PanelActivityParameterUtil.getGroupId(args))
                .setIsVDevice(PanelActivityParameterUtil.isVDevice(args))
                .build();
        int type = config.getPanelType();
        ThingRCTPanelPresenter presenter;
        // Type 5 means no device id and group id -1, so the universal presenter is built straight
        // from args.
        if (type == 5) {
            // Each presenter gets null as its first argument because only its launch options are
            // read here.
            presenter = new ThingRCTSmartUniversalPanelPresenter(null, args);
        } else if (type == 3) {
            presenter = new ThingRCTSmartGroupPanelPresenter(null, config.isVDevice(), config.getDeviceID(), config.getGroupID());
        } else if (type == 4) {
            presenter = new ThingRCTSmartPanelPresenter(null, config.isVDevice(), config.getDeviceID(), config.getGroupID());
        } else {
            // The else branch covers types 1 and 2, both built from the device id alone.
            presenter = BlueMeshServiceManager.getThingRCTMeshPanelPresenter(null, config.getDeviceID());
        }
        // Every other key of the launch options is dropped.
        Bundle devInfo = presenter.getLaunchOptions().getBundle("devInfo");
        // Type 5 is exempt because it names neither a device nor a group. For other types the flag
        // is set only when neither cache lookup finds a bean; for example, a device id missing
        // from the device cache, together with a group id that is also not found, sets it.
        if (type != 5 && InnerDeviceCoreProxy.getDeviceBean(config.getDeviceID()) == null
                && InnerDeviceCoreProxy.getGroupBean(config.getGroupID()) == null) {
            devInfo.putBoolean("panel_device_is_null", true);
        }
        return devInfo;
    }
}
