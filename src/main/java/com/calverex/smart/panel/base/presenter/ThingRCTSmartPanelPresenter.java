/*
 * Holds the device id, group id and two flags given at construction. When asked, it reads the
 * device's current bean from InnerDeviceCoreProxy and wraps it with those values into the
 * "devInfo" bundle. The group subclass reuses the same fields with a different bean.
 */
package com.calverex.smart.panel.base.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.panel.common.DeviceInfoWrapUtils;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;

/** A device's panel: the device's info as the SDK keeps it. */
public class ThingRCTSmartPanelPresenter extends ThingRCTPanelPresenter {

    protected final boolean mIsVDevice;
    protected final String mDevId;
    protected final long mGroupId;
    /**
     * Private, so subclasses cannot read it. Only the five-argument constructor can set it true,
     * as BlueMeshServiceManager does.
     */
    private final boolean mIsMesh;

    public ThingRCTSmartPanelPresenter(Activity activity, boolean isVDevice, String devId, long groupId) {
        this(activity, isVDevice, devId, groupId, false);
    }

    public ThingRCTSmartPanelPresenter(Activity activity, boolean isVDevice, String devId, long groupId, boolean isMesh) {
        super(activity);
        mIsVDevice = isVDevice;
        mDevId = devId;
        mGroupId = groupId;
        mIsMesh = isMesh;
    }

    @Override
    public Bundle getLaunchOptions() {
        Bundle bundle = new Bundle();
        // The bean is read at call time, not at construction, so the launch options reflect the
        // device as the SDK holds it when the panel starts.
        bundle.putBundle("devInfo", DeviceInfoWrapUtils.warpRNDeviceBeanToBundle(
                InnerDeviceCoreProxy.getDeviceBean(mDevId), mIsVDevice, mGroupId, mIsMesh));
        return bundle;
    }
}
