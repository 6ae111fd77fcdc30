/*
 * Shows an "auto" section title followed by a switch that turns automatic siren triggering on or
 * off. Toggling it publishes the new state to the device as the "ipc_auto_siren" data point, with
 * a callback that genCommonCallBack builds from the handler. The switch reads its checked state
 * from the camera manager, and the feature counts as supported only when a camera manager exists
 * and reports that DP code.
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

public class FuncTriggerSirenSwitch extends DpFunc {
    @Override
    public int getNameResId() {
        return R.string.ipc_settings_trigger_siren;
    }

    public FuncTriggerSirenSwitch(int type, int dpId, IThingMqttCameraDeviceManager mIThingSmartCamera) {
        super(type, dpId, mIThingSmartCamera);
    }

    @Override
    public String getId() {
        // This fixed id is also the id of the switch item.
        return "FuncTriggerSirenSwitch";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        IDisplayableItem tip = DelegateUtil.generateTitleItem("", context.getString(R.string.ipc_settings_auto));
        // On this empty list, inserting at 0 is the same as appending, and it places the title
        // before the switch.
        data.add(0, tip);
        // The checked state is read from the camera each time the list is built, so it follows the
        // device state rather than any stored value.
        IDisplayableItem settingItemBean = DelegateUtil.generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.SINGLE, this.mIThingSmartCamera.isTriggerSireOpen());
        data.add(settingItemBean);
        return data;
    }

    @Override
    public void onOperate(String funcId, ICameraFunc.OPERATE_TYPE operate, boolean isChecked, Handler mMsgHandler) {
        // isChecked is the switch's new state, and it is sent unchanged as the boolean DP value.
        this.mIThingSmartCamera.publishDP("ipc_auto_siren", isChecked, genCommonCallBack(mMsgHandler));
    }

    @Override
    public Object getCurrentValue() {
        // The switch state comes from isTriggerSireOpen instead of this method.
        return null;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_settings_trigger_siren);
    }

    @Override
    public boolean isSupport() {
        IThingMqttCameraDeviceManager camera = this.mIThingSmartCamera;
        return camera != null && camera.querySupportByDPCode("ipc_auto_siren");
    }
}
