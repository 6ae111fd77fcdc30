/*
 * Shows the anti-dismantle alarm as a switch bound to the "ipc_anti_dismantle" data point and
 * publishes toggles to it. The row is offered only when a device manager exists and declares that
 * data point. Toggling sends the new state and then reports success or failure to the caller's
 * Handler as a message built by MessageUtil with a string resource.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SwitchItem;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

public class FuncAntiDismantle extends DevFunc {
    private IThingMqttCameraDeviceManager mThingCamera;

    public FuncAntiDismantle(IThingMqttCameraDeviceManager thingCamera, int messageWhat) {
        super(messageWhat);
        mThingCamera = thingCamera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_anti_dismantling_alarm;
    }

    @Override
    public boolean isSupport() {
        // Support depends on the data point being declared, not on its value, so the switch
        // appears whether the alarm is on or off.
        return mThingCamera != null && mThingCamera.querySupportByDPCode("ipc_anti_dismantle");
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        // A null value shows the switch as off.
        boolean isAntiDismantleSwitchOn = Boolean.TRUE.equals(
                mThingCamera.queryValueByDPCode(
                        "ipc_anti_dismantle", Boolean.class));
        SwitchItem cellItem = DelegateUtil.generateSwitchItem(getId(),
                context.getResources().getString(getNameResId()), NormaItem.LOCATE.MIDDLE,
                isAntiDismantleSwitchOn);

        items.add(cellItem);
        return items;
    }

    @Override
    public void onOperate(final String item, ICameraFunc.OPERATE_TYPE operate_type, boolean ischeck, final Handler handler) {
        // With no manager nothing is published and the handler receives no message; every operate
        // type publishes, not just switch operations.
        if (mThingCamera != null) {
            mThingCamera.publishDP("ipc_anti_dismantle", ischeck, new IPublishDpsCallback() {
                @Override
                public void onPublishDpsSuccess() {
                    // Both outcomes use the same what code 1000001 and differ only in the string
                    // resource, so the outcome is carried by the resource id alone.
                    handler.sendMessage(MessageUtil.getMessage(
                            1000001, R.string.success));
                }

                @Override
                public void onPublishDpsFail(String code, String message) {
                    handler.sendMessage(MessageUtil.getMessage(
                            1000001, R.string.fail));
                }
            });
        }
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.ANTI_DISMANTLE.getName();
    }
}
