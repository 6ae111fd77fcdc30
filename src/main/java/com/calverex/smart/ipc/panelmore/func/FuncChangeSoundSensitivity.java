/*
 * Shows high and low sound sensitivity as two check items and applies the chosen mode through the
 * camera manager. The label array and the mode array are parallel and indexed together. The list
 * is built from the last index down, so LOW is listed before HIGH. Item ids are getId() plus the
 * mode's enum name, which onOperate turns back into the mode with valueOf.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.SoundSensitivityMode;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sound Sensitivity
 * */
public class FuncChangeSoundSensitivity extends DpFunc {


    public FuncChangeSoundSensitivity(IThingMqttCameraDeviceManager mIThingSmartCamera) {
        super(mIThingSmartCamera);
    }

    @Override
    public String getId() {
        return "FuncChangeSoundSensitivity";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_motion_sensitivity_settings_tips);
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportSoundSensitivity();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // A title item with the description text comes first.
        list.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        int[] stringsResId = {R.string.ipc_settings_status_high,  R.string.ipc_settings_status_low};
        SoundSensitivityMode[] policyArray = {SoundSensitivityMode.HIGH, SoundSensitivityMode.LOW};

        // Read once and compared below with each mode's dp value.
        String dpValue = mIThingSmartCamera.getSoundSensitivityValue();
        for (int i = policyArray.length - 1; i >= 0; --i) {
            // The check is endsWith, so a mode is checked whenever its dp value ends with the
            // current value. A null current value checks no mode.
            if (dpValue != null && policyArray[i].getDpValue().endsWith(dpValue))
                list.add(DelegateUtil.generateCheckItem(getId() + policyArray[i].name(), context.getString(stringsResId[i]), NormaItem.LOCATE.MIDDLE, true));
            else
                list.add(DelegateUtil.generateCheckItem(getId() + policyArray[i].name(), context.getString(stringsResId[i]), NormaItem.LOCATE.MIDDLE, false));
        }
        return list;
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getSoundSensitivityValue();
    }

    @Override
    public void onOperate(String menuId, ICameraFunc.OPERATE_TYPE operate_type, boolean isloading, Handler dpMsgHandler) {
        // A menuId such as "FuncChangeSoundSensitivityLOW" yields "LOW"; any suffix that is not a
        // SoundSensitivityMode name makes valueOf throw.
        String model = menuId.substring(getId().length());
        mIThingSmartCamera.setSoundSensitivity(SoundSensitivityMode.valueOf(model));
    }
}
