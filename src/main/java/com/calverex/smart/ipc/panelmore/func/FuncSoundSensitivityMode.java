/*
 * Offers a choice between high and low sound sensitivity as a titled group of check rows. Each row
 * id is getId() plus the enum constant name, which onOperate turns back into a
 * SoundSensitivityMode and applies through the device manager. The checked row is found by
 * comparing the device's current sensitivity value with each mode's data point value. The entry is
 * always reported as supported.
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

public class FuncSoundSensitivityMode extends DpFunc {
    @Override
    public String getId() {
        return "FuncSoundSensitivityMode";
    }

    public FuncSoundSensitivityMode(IThingMqttCameraDeviceManager mIThingSmartCamera) {
        super(mIThingSmartCamera);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();

        items.add(DelegateUtil.generateTitleItem("", getDescribe(context)));
        // Labels pair with modes by index, so both arrays must keep the same order and length.
        String[] name = {
                context.getString(R.string.ipc_sound_sensitivity_high),
                context.getString(R.string.ipc_sound_sensitivity_low),
        };
        SoundSensitivityMode[] modes = {SoundSensitivityMode.HIGH, SoundSensitivityMode.LOW};

        // Has three positions; the last mode always takes END so the group is closed, whatever the
        // number of modes.
        NormaItem.LOCATE[] locates =  {NormaItem.LOCATE.START, NormaItem.LOCATE.MIDDLE,NormaItem.LOCATE.END};
        String dpValue = (String) getCurrentValue();
        // With two modes, i=0 takes START and i=1 takes END, so MIDDLE goes unused.
        for (int i = 0; i < modes.length; i++) {
            // A row is checked when its mode's data point value ends with the current value; a
            // null current value leaves both rows unchecked.
            items.add(DelegateUtil.generateCheckItem(
                    getId()+modes[i].name(),
                    name[i],
                    i == modes.length - 1 ? NormaItem.LOCATE.END : locates[i],
                    dpValue != null && modes[i].getDpValue().endsWith(dpValue)
            ));
        }

        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean isCheck, Handler mHandler) {
        // For id "FuncSoundSensitivityModeHIGH" the suffix is "HIGH". valueOf throws
        // IllegalArgumentException for any suffix that is not a constant name.
        String name = id.substring(getId().length(), id.length());
        mIThingSmartCamera.setSoundSensitivity(SoundSensitivityMode.valueOf(name));
    }

    @Override
    public String getDescribe(Context mContext) {
        return mContext.getString(R.string.ipc_sound_sensitivity_select);
    }

    @Override
    public int getNameResId() {
        // Returns 0; getDescribe supplies the title from its own string instead.
        return 0;
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.getSoundSensitivityValue();
    }

    @Override
    public boolean isSupport() {
        return true;
    }
}
