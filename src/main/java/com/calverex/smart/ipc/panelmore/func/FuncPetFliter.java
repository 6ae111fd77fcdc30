/*
 * Provides one on/off switch for pet detection and writes the new state back as the pet_detection
 * data point. isSupport decides from the device's reported data points whether the switch appears,
 * getDisplayableItemClassType reads the current state from the camera, and onOperate publishes the
 * toggled value, leaving the result to the shared callback from genCommonCallBack.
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
 * Pet filtering
 *
 *
 */
public class FuncPetFliter extends DpFunc {

    public FuncPetFliter(int changeDisplayWhat, int changeOffWhat, IThingMqttCameraDeviceManager camera) {
        super(changeDisplayWhat, changeOffWhat, camera);
    }

    /**
     * Example: a device with motion_switch but no ipc_alarm_ind, whose motion_switch is currently
     * false, hides the switch even when pet_detection is supported.
     */
    @Override
    public boolean isSupport() {
        // Without ipc_alarm_ind, a device with motion_switch also needs motion detection turned on
        if (mIThingSmartCamera.querySupportByDPCode("ipc_alarm_ind") || !mIThingSmartCamera.querySupportByDPCode("motion_switch")) {
            return mIThingSmartCamera.querySupportByDPCode("pet_detection");
        } else {
            // A null motion_switch value counts as off.
            return mIThingSmartCamera.queryValueByDPCode("motion_switch", Boolean.class) == Boolean.TRUE &&
                    mIThingSmartCamera.querySupportByDPCode("pet_detection");
        }


    }

    @Override
    public Object getCurrentValue() {
        return null;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // The on state comes from isPetFilterOpen, not from the pet_detection value that onOperate
        // writes.
        boolean isOpen = mIThingSmartCamera.isPetFilterOpen();
        List<IDisplayableItem> basicItems = new ArrayList<>();
        basicItems.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.MIDDLE, isOpen));
        return basicItems;
    }


    @Override
    public int getNameResId() {
        return R.string.ipc_settings_pet_detection;
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public String getId() {
        return "FuncPetFliter";
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
        // isOpen is the switch's new position; the callback built from the handler reports the
        // outcome.
        mIThingSmartCamera.publishDP("pet_detection", isOpen, genCommonCallBack(handler));
    }
}
