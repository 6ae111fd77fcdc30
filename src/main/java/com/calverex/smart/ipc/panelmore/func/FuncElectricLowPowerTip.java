/*
 * Shows the low-battery alert threshold as one row: the level label with the device manager's
 * threshold value followed by a percent sign, placed at the END position of its group. The row is
 * offered only when a manager exists and reports support for the threshold. onOperate is empty, so
 * this class never changes the threshold itself.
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
 * <p>类说明：低电量提醒
 * </p>
 */
public class FuncElectricLowPowerTip extends DpFunc {
    public FuncElectricLowPowerTip(IThingMqttCameraDeviceManager cameraDeviceManager) {
        super(cameraDeviceManager);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // Example: a threshold of 20 becomes the text 20% through String.valueOf and the appended
        // sign.
        CheckClickItem item = DelegateUtil.generateCheckClickItem(getId(), getDescribe(context),
                String.valueOf(mIThingSmartCamera.getElectricLowPowerTipValue()) + "%",
                NormaItem.LOCATE.END, CheckClickItem.CHECK_STATUS.NONE, true);
        list.add(item);
        return list;
    }

    @Override
    public void onOperate(String value, ICameraFunc.OPERATE_TYPE operateType, boolean idp, Handler mainHandler) {

    }

    @Override
    public boolean isSupport() {
        // The null check comes first, so an absent manager yields false without calling into it.
        return mIThingSmartCamera != null && mIThingSmartCamera.isSupportElectricLowPowerTip();
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(getNameResId());
    }

    @Override
    public String getId() {
        return CameraNotifyModel.ACTION.ELECTRIC_LOW_POWER_TIP.name();
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_lowpower_level;
    }

    @Override
    public Object getCurrentValue() {
        // Returns the same threshold that the row shows, without the percent sign.
        return mIThingSmartCamera.getElectricLowPowerTipValue();
    }
}
