/*
 * Backs the human-shape filter alarm switch. The switch state is read through isHumanFilterOpen,
 * while toggling publishes the new state to the humanoid_filter data point with the base class's
 * common callback. Visibility follows the same motion rule as face detection: on devices with
 * motion_switch but no ipc_alarm_ind, the switch appears only while motion is on.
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

/**
 * <p>类说明：人形过滤报警
 * </p>
 */
public class FuncHumanFliter extends DpFunc {

    public FuncHumanFliter(int menuKey, int muneValue, IThingMqttCameraDeviceManager cameraDeviceManager) {
        super(menuKey, muneValue, cameraDeviceManager);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        // Read through a dedicated manager getter rather than a query on the humanoid_filter code
        // that onOperate writes to.
        boolean humanFilter = mIThingSmartCamera.isHumanFilterOpen();
        List<IDisplayableItem> list = new ArrayList<>();
        list.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()),
                NormaItem.LOCATE.MIDDLE, humanFilter));
        return list;
    }

    @Override
    public void onOperate(String value, ICameraFunc.OPERATE_TYPE type, boolean idp, Handler mainHandler) {
        if (mIThingSmartCamera != null) {
            // Only idp, the new switch state, is sent; value and type are not read.
            mIThingSmartCamera.publishDP("humanoid_filter",idp, genCommonCallBack(mainHandler));

        }
    }

    @Override
    public boolean isSupport() {
        // Example: with motion_switch present, no ipc_alarm_ind and motion on, the result is
        // humanoid_filter support alone; with motion off it is false.
        if (!mIThingSmartCamera.querySupportByDPCode("ipc_alarm_ind")
                && mIThingSmartCamera.querySupportByDPCode("motion_switch")) {
            return mIThingSmartCamera.queryValueByDPCode("motion_switch", Boolean.class) == Boolean.TRUE
                    && mIThingSmartCamera.querySupportByDPCode("humanoid_filter");
        } else {
            // Devices that have ipc_alarm_ind, or lack motion_switch, depend only on
            // humanoid_filter support.
            return mIThingSmartCamera.querySupportByDPCode("humanoid_filter");
        }
    }

    @Override
    public String getDescribe(Context context) {
        return null;
    }

    @Override
    public String getId() {
        return "FuncHumanFliter";
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_humanoid_filter_settings;
    }

    @Override
    public Object getCurrentValue() {
        // Returns null; the switch state is only read when the row is built.
        return null;
    }
}
