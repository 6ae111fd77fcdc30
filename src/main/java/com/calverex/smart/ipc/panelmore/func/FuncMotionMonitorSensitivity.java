/*
 * Builds the motion-sensitivity row of the camera settings panel: a single check-click item whose
 * status text names the level the device currently reports. isSupport decides when the row counts
 * as supported. getDisplayableItemClassType reads the "motion_sensitivity" data point to label the
 * row. onOperate only posts a message to the handler and leaves the actual choice of level to
 * whoever receives it. All device state is read through mIThingSmartCamera from the DpFunc base.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.MotionMonitorSensitivityMode;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Monitor sensitivity function
 */
public class FuncMotionMonitorSensitivity extends DpFunc {

    public FuncMotionMonitorSensitivity(IThingMqttCameraDeviceManager mThingCameraManager) {
        super(mThingCameraManager);
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSettingMonitor_monitorSensitivityItem";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public String getDescribe(Context mContext) {
        return mContext.getString(R.string.ipc_motion_sensitivity_settings);
    }

    @Override
    public String getId() {
        return FuncMotionMonitorSensitivity.class.getSimpleName();
    }

    /**
     * There are three cases. When the device reports "ipc_alarm_ind", only sensitivity support
     * matters. Otherwise, when it has "motion_switch", that switch must also read true (null
     * counts as off), so the row is unsupported while motion detection is off. With neither data
     * point, sensitivity support alone decides.
     */
    @Override
    public boolean isSupport() {
        if (mIThingSmartCamera.querySupportByDPCode("ipc_alarm_ind")) {
            return mIThingSmartCamera.querySupportByDPCode("motion_sensitivity");
        } else if (mIThingSmartCamera.querySupportByDPCode("motion_switch")) {
            Boolean isOpen = mIThingSmartCamera.queryValueByDPCode("motion_switch", Boolean.class);
            return isOpen != null && isOpen && mIThingSmartCamera.querySupportByDPCode("motion_sensitivity");
        } else {
            return mIThingSmartCamera.querySupportByDPCode("motion_sensitivity");
        }
    }

    @Override
    public Object getCurrentValue() {
        return mIThingSmartCamera.queryValueByDPCode("motion_sensitivity", String.class);
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context mContext) {
        List<IDisplayableItem> mList = new ArrayList<>();
        MotionMonitorSensitivityMode[] modes = new MotionMonitorSensitivityMode[]{MotionMonitorSensitivityMode.HIGH, MotionMonitorSensitivityMode.MIDDLE, MotionMonitorSensitivityMode.LOW};
        int[] resId = new int[]{R.string.ipc_settings_status_high, R.string.ipc_settings_status_mid, R.string.ipc_settings_status_low};
        String status = null;
        if (mIThingSmartCamera.querySupportByDPCode("motion_sensitivity")) {
            String track = mIThingSmartCamera.queryValueByDPCode("motion_sensitivity", String.class);
            if (!TextUtils.isEmpty(track)) {
                // Scans LOW, MIDDLE, HIGH in that order and keeps the first mode whose data-point
                // value ends with the reported text, so when several modes match, the lowest level
                // wins. An empty or unmatched value leaves status null.
                for (int i = resId.length - 1; i >= 0; i--) {
                    if (modes[i].getDpValue().endsWith(track)) {
                        status = mContext.getString(resId[i]);
                        break;
                    }
                }
            }
        } else {
            // Without a sensitivity data point the row simply shows the generic "on" status.
            status = mContext.getString(R.string.ipc_settings_status_on);
        }
        mList.add(0, DelegateUtil.generateCheckClickItem(getId(), getDescribe(mContext), status, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return mList;
    }

    @Override
    public void onOperate(String key, ICameraFunc.OPERATE_TYPE operateType, boolean status, Handler handler) {
        // Ignores key and status and publishes nothing. Message 1682 goes to the handler on every
        // tap.
        handler.sendEmptyMessage(1682);
    }

}
