/*
 * Builds the one talk mode row in the settings list. It reads the stored "callmode" int from this
 * device's shared preferences and shows the two-way label when that value equals the DOUBLE mode's
 * talk value, otherwise the one-way label. The row is a check-click item with no check state, so
 * it only shows the current mode, and a tap on it is handled through its id.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.mode.TalkModemode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncTalkMode extends DevFunc {
    private String mDevId;

    public FuncTalkMode(int id, String devId) {
        super(id);
        this.mDevId = devId;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_basic_talkmode;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSettingBasic_talkModeItem";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        String value = "";
        SharedPreferencesUtil baseutil = new SharedPreferencesUtil(context, mDevId);
        // -1 is the fallback when nothing has been saved yet. Any value other than DOUBLE's talk
        // value, -1 included, falls to the one-way label below.
        int mode = baseutil.getIntValue("callmode", -1);
        if (TalkModemode.DOUBLE.getTalkValue() == mode) {     //全双工
            value = context.getString(R.string.ipc_basic_talkmode_two);
        } else {
            value = context.getString(R.string.ipc_basic_talkmode_one);
        }
        data.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), value, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return data;
    }
}
