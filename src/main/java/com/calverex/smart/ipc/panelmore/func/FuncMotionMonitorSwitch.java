/*
 * Shows one on/off switch for motion detection, backed by the "motion_switch" data point, and
 * publishes the new state when it is toggled. isSupport reports false when the device also has
 * bird recognition, which outside code signals through setHasBirdIdentityCapacity. That call must
 * come before isSupport is checked to have any effect.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Motion detection function
 */
public class FuncMotionMonitorSwitch extends DpFunc {

    /**
     * Defaults to false, so until it is set, support depends only on the "motion_switch" data
     * point.
     */
    private boolean hasBirdIdentityCapacity = false; // identifies whether the device has a bird recognition function

    public FuncMotionMonitorSwitch(int typeIcon, int type, IThingMqttCameraDeviceManager mThingCameraManager) {
        super(typeIcon, type, mThingCameraManager);
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getDescribe(Context mContext) {
        return mContext.getString(R.string.ipc_motion_switch);
    }

    @Override
    public String getId() {
        return FuncMotionMonitorSwitch.class.getSimpleName();
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null && mIThingSmartCamera.querySupportByDPCode("motion_switch") && !hasBirdIdentityCapacity;
    }

    @Override
    public Object getCurrentValue() {
        // Returns an empty string rather than the switch state; the state is read directly in
        // getDisplayableItemClassType.
        return "";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        List<IDisplayableItem> mList = new ArrayList<>();
        // A missing (null) value is shown as off.
        Boolean m = mIThingSmartCamera.queryValueByDPCode("motion_switch", Boolean.class);
        IDisplayableItem item = DelegateUtil.generateSwitchItem(getId(), getDescribe(mContext), NormaItem.LOCATE.SINGLE, m != null && m);
        mList.add(item);
        return mList;
    }


    @Override
    public void onOperate(String itemName, ICameraFunc.OPERATE_TYPE operateType, boolean status, Handler handler) {
        if (mIThingSmartCamera != null) {
            // The publish result reaches the handler through the base class's genCommonCallBack.
            // Nothing happens when no device manager is attached.
            mIThingSmartCamera.publishDP("motion_switch", status, genCommonCallBack(handler));
        }
    }

    public boolean getHasBirdIdentityCapacity() {
        return hasBirdIdentityCapacity;
    }

    // called externally to set whether it has a bird recognition function
    public  void setHasBirdIdentityCapacity(boolean state) {
        this.hasBirdIdentityCapacity = state;
    }
}
