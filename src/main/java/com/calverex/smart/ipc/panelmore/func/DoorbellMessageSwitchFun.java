/*
 * Presents the doorbell voice message on/off switch and writes toggles to the device's
 * "leave_message" data point. The same data point gates CallMissTimeoutFun and
 * DoorbellMessageLengthFun, whose isSupport checks require it to be true, so turning this switch
 * on or off changes which of those rows are offered the next time the list is built. The switch
 * state is read directly in getDisplayableItemClassType; getCurrentValue is not used for it.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SwitchWithSubItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class DoorbellMessageSwitchFun extends DpFunc {
    private final boolean isSupport;

    public DoorbellMessageSwitchFun(IThingMqttCameraDeviceManager iThingSmartCamera, boolean isSupport) {
        super(iThingSmartCamera);
        this.isSupport = isSupport;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // A missing value shows the switch off rather than failing.
        boolean isCheck = Boolean.TRUE.equals(mIThingSmartCamera.queryValueByDPCode("leave_message", Boolean.class));
        SwitchWithSubItem cellItem = DelegateUtil.generateSwitchSubItem(getId(), getDescribe(context), context.getResources().getString(R.string.doorbell_overtime_vmsg_switch_desc), NormaItem.LOCATE.SINGLE, isCheck);
        items.add(cellItem);
        return items;
    }

    @Override
    public void onOperate(String item, ICameraFunc.OPERATE_TYPE operate_type, boolean ischeck, final Handler handler) {
        // Only switch operations publish; any other operate type is ignored and the handler
        // receives nothing.
        if (operate_type == ICameraFunc.OPERATE_TYPE.SWITCH) {
            // Sends the requested state; success posts what 102 and failure posts what 103 to the
            // handler.
            mIThingSmartCamera.publishDP("leave_message", ischeck, new IPublishDpsCallback() {
                @Override
                public void onPublishDpsSuccess() {
                    handler.sendEmptyMessage(102);
                }

                @Override
                public void onPublishDpsFail(String code, String message) {
                    handler.sendEmptyMessage(103);
                }
            });
        }
    }

    @Override
    public String getId() {
        return "DoorbellMessageSwitchFun";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.doorbell_overtime_vmsg_switch);
    }

    @Override
    public Object getCurrentValue() {
        // Returns an empty string regardless of the device state, so it does not reflect the
        // switch position.
        return "";
    }

    @Override
    public boolean isSupport() {
        return isSupport;
    }
}
