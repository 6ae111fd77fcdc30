/*
 * Shows the designated-area switch for motion detection and, while that switch is on, a second
 * clickable row for the area settings. Toggling the switch publishes motion_area_switch. A
 * successful publish posts two handler messages and a failed one posts one. Clicking the settings
 * row publishes nothing; it only posts a message to the handler. Support depends on
 * motion_area_switch and, on devices without the alarm indicator, on motion detection being on.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncDesignatedScreenswitch extends DpFunc {

    public FuncDesignatedScreenswitch(IThingMqttCameraDeviceManager smartCamera) {
        super(smartCamera);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> itemsList = new ArrayList<>();
        // Inserted at index 0 so the switch stays first; its label comes from getDescribe, because
        // getNameResId returns 0.
        itemsList.add(0, DelegateUtil.generateSwitchItem(this.getId(), this.getDescribe(context), NormaItem.LOCATE.MIDDLE, (Boolean) mIThingSmartCamera.queryValueByDPCode("motion_area_switch", Boolean.class) == Boolean.TRUE));

        // The area settings entry is shown only while the designated area switch is on
        if (mIThingSmartCamera.querySupportByDPCode("motion_area_switch")
                && mIThingSmartCamera.querySupportByDPCode("motion_area")
                && (Boolean) mIThingSmartCamera.queryValueByDPCode("motion_area_switch", Boolean.class) == Boolean.TRUE) {
            // Both rows use this function's id, so onOperate tells them apart by operation type
            // rather than by id.
            itemsList.add(1,DelegateUtil.generateCheckClickItem(
                    this.getId()
                    , context.getString(R.string.ipc_monitor_designated_screen_settings)
                    , context.getString(R.string.ipc_monitor_designated_screen_update_txt)
                    , NormaItem.LOCATE.MIDDLE
                    , CheckClickItem.CHECK_STATUS.NONE
                   , true));
        }
        return itemsList;
    }

    @Override
    public boolean isSupport() {
        // Without the alarm indicator, the area switch also depends on motion detection being on
        if (!mIThingSmartCamera.querySupportByDPCode("ipc_alarm_ind") && mIThingSmartCamera.querySupportByDPCode("motion_switch")) {
            // Example: with no ipc_alarm_ind, and motion_switch supported but off, this returns
            // false and both rows are hidden, even if motion_area_switch is supported.
            return mIThingSmartCamera.queryValueByDPCode("motion_switch", Boolean.class) == Boolean.TRUE
                    && mIThingSmartCamera.querySupportByDPCode("motion_area_switch");
        }
        return mIThingSmartCamera.querySupportByDPCode("motion_area_switch");
    }

    @Override
    public String getId() {
        return "FuncDesignatedScreenswitch";
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean checked, Handler handler) {
            // A CLICK comes from the settings row; every other type is treated as a toggle of the
            // switch and published with the checked value.
            if (ICameraFunc.OPERATE_TYPE.CLICK == type) {
                handler.sendEmptyMessage(1683);
            } else {
                mIThingSmartCamera.publishDP("motion_area_switch", checked, new IPublishDpsCallback() {
                    @Override
                    public void onPublishDpsSuccess() {
                        // On success these two codes are sent in this order; a failure sends only
                        // the single different code below.
                        handler.sendEmptyMessage(1677);
                        handler.sendEmptyMessage(1679);
                    }

                    @Override
                    public void onPublishDpsFail(String code, String error) {
                        handler.sendEmptyMessage(1680);
                    }
                });
            }
    }

    @Override
    public int getNameResId() {
        // Returns 0 because the switch label is supplied by getDescribe instead.
        return 0;
    }

    @Override
    public Object getCurrentValue() {
        // No current value is exposed; the switch state is read straight from the device when the
        // rows are built.
        return null;
    }

    @Override
    public String getDescribe(Context context) {
        return context.getString(R.string.ipc_monitor_designated_screen_switch);
    }
}
