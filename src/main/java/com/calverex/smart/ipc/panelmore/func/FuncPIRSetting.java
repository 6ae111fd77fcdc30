/*
 * Shows the PIR entry on the settings panel as one clickable row, titled with the PIR switch name
 * and described by the camera's current PIR mode, and forwards a click to the panel through a
 * handler. getDescribe turns the camera's raw PIR value into a localized off, low, mid, high or on
 * label, and getDisplayableItemClassType puts that label under the row title. A click only posts
 * the message code given at construction; this class does not change the device itself.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.PIRMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;

import java.util.ArrayList;
import java.util.List;

/**
 * PIR 的总开关
 *
 *
 */

public class FuncPIRSetting extends DpFunc {

    /**
     * 点击时发送的消息
     */
    private int mMsgWhat;

    /**
     * msgWhat is the what code posted on each click; the receiver decides what follows.
     */
    public FuncPIRSetting(IThingMqttCameraDeviceManager camera, int msgWhat) {
        super(camera);
        mMsgWhat = msgWhat;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera.isSupportPIR();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> basicItems = new ArrayList<>();
        // CHECK_STATUS.NONE gives the row no check state, only the title and the current-mode
        // description.
        basicItems.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), getDescribe(context), NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return basicItems;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_pir_switch;
    }


    @Override
    public Object getCurrentValue() {
        // Returns the raw PIR value; getDescribe turns it into a string, so null becomes "null"
        // and ends on the "None" label.
        return mIThingSmartCamera.getPIR();
    }

    @Override
    public String getDescribe(Context context) {
        String currentValue = String.valueOf(getCurrentValue());
        // Default label for a value outside the five PIRMode values.
        String showValue = "None";
        if (PIRMode.CLOSE.getDpValue().equals(currentValue)) {
            showValue = context.getString(R.string.ipc_settings_status_off);
        } else if (PIRMode.LOW.getDpValue().equals(currentValue)) {
            showValue = context.getString(R.string.ipc_settings_status_low);
        } else if (PIRMode.MID.getDpValue().equals(currentValue)) {
            showValue = context.getString(R.string.ipc_settings_status_mid);
        } else if (PIRMode.HIGH.getDpValue().equals(currentValue)) {
            showValue = context.getString(R.string.ipc_settings_status_high);
        } else if (PIRMode.OPEN.getDpValue().equals(currentValue)) {
            showValue = context.getString(R.string.ipc_settings_status_on);
        }
        return showValue;
    }

    @Override
    public String getId() {
        // The row key is the name of the PIR constant in CameraNotifyModel.ACTION.
        return CameraNotifyModel.ACTION.PIR.name();
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler handler) {
        // Only clicks are forwarded; any other operate type is ignored.
        if (type == ICameraFunc.OPERATE_TYPE.CLICK) {
            handler.sendEmptyMessage(mMsgWhat);
        }
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.PIR_FUNC.getName();
    }
}
