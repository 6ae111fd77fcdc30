/*
 * Shows a spacer and a switch that mirrors the onvif_switch DP and turns ONVIF on or off.
 * Switching it on while the device reports that the ONVIF password is unchanged publishes nothing.
 * Instead the handler gets message 2 and then message 1. Every other switch change publishes the
 * new value and sends message 1 when the publish finishes.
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
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : Onvif Dp点控制
 */
public class FuncOnvifSwitch extends DpFunc {

    public FuncOnvifSwitch(IThingMqttCameraDeviceManager thingCameraDevice) {
        super(thingCameraDevice);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(new SpaceItem());
        // The label comes from getDescribe, because getNameResId returns 0. The switch is on only
        // when the DP reads exactly Boolean.TRUE; null shows it as off.
        list.add(DelegateUtil.generateSwitchItem(getId(), getDescribe(context), NormaItem.LOCATE.SINGLE,
                Boolean.TRUE.equals(mIThingSmartCamera.queryValueByDPCode("onvif_switch", Boolean.class)))
        );

        return list;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_settings_onvif_switch);
    }

    @Override
    public String getId() {
        return "FuncOnvifSwitch";
    }

    @Override
    public Object getCurrentValue() {
        return "";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE operateType, boolean value, Handler handler) {
        // Events other than SWITCH are ignored.
        if(operateType == ICameraFunc.OPERATE_TYPE.SWITCH) {
            // Only an explicit FALSE blocks the switch. A null onvif_pw_changed value falls
            // through to the publish.
            if(value && Boolean.FALSE.equals(mIThingSmartCamera.queryValueByDPCode("onvif_pw_changed", Boolean.class))) {
                // Message 2 is sent before 1 and nothing is published, so the device state stays
                // as it was.
                handler.sendEmptyMessage(2);
                handler.sendEmptyMessage(1);
            } else {
                // Switching off is always published, whatever the password state.
                mIThingSmartCamera.publishDP("onvif_switch", value, new IPublishDpsCallback() {
                    // A failed publish refreshes the switch so it shows the device state.
                    @Override
                    public void onPublishDpsFail(String dpStr, String code) {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onPublishDpsSuccess() {
                        // The same refresh follows success.
                        handler.sendEmptyMessage(1);
                    }
                });
            }
        }
    }
}
