/*
 * Presents the cry detection on/off switch and publishes user toggles to the cry_detection_switch
 * data point. The displayed state, getCurrentValue and onOperate all use that same code. isSupport
 * also checks the alarm indicator and decibel switch points, so on devices without the alarm
 * indicator the row can disappear when decibel detection is off.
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

public class FuncCrySoundSwitch extends DpFunc {

    public FuncCrySoundSwitch(int id, int nameResId, IThingMqttCameraDeviceManager smartCamera) {
        super(id, nameResId, smartCamera);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Only a stored Boolean.TRUE counts as on; null or false both show the switch off.
        boolean aSwitch = mIThingSmartCamera.queryValueByDPCode("cry_detection_switch", Boolean.class) == Boolean.TRUE;
        List<IDisplayableItem> itemsList = new ArrayList<>();
        IDisplayableItem switchItem = DelegateUtil.generateSwitchItem(
                this.getId(), context.getString(this.getNameResId()), NormaItem.LOCATE.MIDDLE, aSwitch);
        itemsList.add(switchItem);
        return itemsList;
    }

    @Override
    public boolean isSupport() {
        // Without the alarm indicator, cry detection also depends on the decibel switch being on
        if (!mIThingSmartCamera.querySupportByDPCode("ipc_alarm_ind") && mIThingSmartCamera.querySupportByDPCode("decibel_switch")) {
            // Example: with no ipc_alarm_ind, and decibel_switch supported but false, this returns
            // false even when cry_detection_switch is supported.
            return mIThingSmartCamera.queryValueByDPCode("decibel_switch", Boolean.class) == Boolean.TRUE
                    && mIThingSmartCamera.querySupportByDPCode("cry_detection_switch");
        }
        return mIThingSmartCamera.querySupportByDPCode("cry_detection_switch");
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.queryValueByDPCode("cry_detection_switch", Boolean.class) == Boolean.TRUE;
    }

    @Override
    public String getDescribe(Context context) {
        // No secondary description text is provided for this function.
        return null;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_cry_sound_detected_switch_settings;
    }

    @Override
    public String getId() {
        // The row is keyed by this constant rather than by the id given to the constructor.
        return "FuncCrySoundSwitch";
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type,
                          boolean checked, Handler handler) {
        // Publishes for any operation type, and the result reaches the handler through the base
        // class's common callback.
        mIThingSmartCamera.publishDP("cry_detection_switch", checked, genCommonCallBack(handler));
    }
}
