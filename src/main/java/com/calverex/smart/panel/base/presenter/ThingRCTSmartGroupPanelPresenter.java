/*
 * Builds the "devInfo" launch bundle from a DeviceBean made out of the group's bean, falling back
 * to the panel's device, and keeps the inherited virtual flag and group id.
 */
package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.panel.base.utils.PanelUtils;
import com.calverex.smart.panel.common.DeviceInfoWrapUtils;
import com.calverex.smart.sdk.bean.DeviceBean;

/** A group's panel: the info of the device standing for the group, with the group's own. */
public class ThingRCTSmartGroupPanelPresenter extends ThingRCTSmartPanelPresenter {

    public ThingRCTSmartGroupPanelPresenter(Activity activity, boolean isVDevice, String devId, long groupId) {
        super(activity, isVDevice, devId, groupId);
    }

    @Override
    public Bundle getLaunchOptions() {
        // When converting the group's bean gives null, the device of mDevId stands in, and devInfo
        // still carries mGroupId.
        DeviceBean device = PanelUtils.getDeviceBeanInstance(InnerDeviceCoreProxy.getGroupBean(mGroupId));
        if (device == null) {
            device = InnerDeviceCoreProxy.getDeviceBean(mDevId);
        }
        Bundle bundle = new Bundle();
        // The mesh flag passed here is always false, however the presenter was built.
        bundle.putBundle("devInfo", DeviceInfoWrapUtils.warpRNDeviceBeanToBundle(device, mIsVDevice, mGroupId, false));
        return bundle;
    }
}
