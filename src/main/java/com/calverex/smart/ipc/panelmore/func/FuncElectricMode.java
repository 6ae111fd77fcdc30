/*
 * Shows the power source as one read-only row. The device manager's electric mode value is parsed
 * as an integer and mapped to the battery text for 0 or the wired text for 1. The row is offered
 * when a manager exists and reports mode support. Operating on it does nothing.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>类说明：电源方式
 * </p>
 */
public class FuncElectricMode extends DpFunc {

    public FuncElectricMode(IThingMqttCameraDeviceManager cameraDeviceManager) {
        super(cameraDeviceManager);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Goes through String.valueOf, so any value whose text is a whole number parses; text that
        // is not an integer makes Integer.parseInt throw NumberFormatException.
        int value = Integer.parseInt(String.valueOf(mIThingSmartCamera.getElectricModeValue()));
        // Stays null for any value other than 0 or 1, and that null is passed on as the row's
        // value text.
        String modeStr = null;
        if (value == 0) {
            modeStr = context.getString(R.string.ipc_electric_power_source_batt);
        } else if (value == 1) {
            modeStr = context.getString(R.string.ipc_electric_power_source_wire);
        }
        list.add(DelegateUtil.generateCheckClickItem(getId(), getDescribe(context),
                modeStr, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, false));
        return list;
    }

    @Override
    public void onOperate(String value, ICameraFunc.OPERATE_TYPE type, boolean idp, Handler handler) {

    }

    @Override
    public boolean isSupport() {
        // Checks the manager for null before asking about support, so a missing manager hides the
        // row.
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportElectricMode();
    }


    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ELECTRIC_MODE.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_power_source;
    }

    @Override
    public Object getCurrentValue() {
        // Returns the raw mode value rather than the parsed integer or its display text.
        return mIThingSmartCamera.getElectricModeValue();
    }
}
