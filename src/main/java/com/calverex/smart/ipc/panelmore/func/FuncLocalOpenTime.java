/*
 * Settings row that opens the alarm schedule and summarises the "motion_timer_switch" data point.
 * The summary reads that DP as a Boolean: true gives the schedule label, false the all-day label,
 * and a missing value leaves the summary empty. Any operation only sends the message code given at
 * construction to the caller's handler. It is offered when the device supports
 * "motion_timer_switch" and at least one of "motion_switch" or "decibel_switch", the opposite
 * timer-DP condition to FuncMotionMonitorOpenTime.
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
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FuncLocalOpenTime extends DpFunc {

    /**
     * Message code sent to the handler on every operation.
     */
    private int mMsgWhat;

    public FuncLocalOpenTime(int msgwhat, IThingMqttCameraDeviceManager camera) {
        super(camera);
        mMsgWhat = msgwhat;
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public String getDescribe(Context ctx) {
        // Returns null because the row's title comes from getNameResId and its summary from the
        // DP.
        return null;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler mHandler) {
        // Every operate type and id sends the same message, so the handler must be non-null.
        mHandler.sendEmptyMessage(mMsgWhat);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_alarm_timer_settings;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSettingMonitor_monitorLocalOpenTimeItem";
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> list = new ArrayList<>();
        // The camera is dereferenced without a null check, so this relies on a non-null camera.
        Boolean recordSwitch = mIThingSmartCamera.queryValueByDPCode("motion_timer_switch", Boolean.class);
        String summary = "";
        if (recordSwitch != null) {
            if (recordSwitch) {
                summary = context.getString(R.string.ipc_motion_mode_schedule);
            } else {
                summary = context.getString(R.string.ipc_motion_mode_allday);
            }
        }
        list.add(DelegateUtil.generateCheckClickItem(getId(), context.getString(getNameResId()), summary, NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return list;
    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null
                && mIThingSmartCamera.querySupportByDPCode("motion_timer_switch")
                && (mIThingSmartCamera.querySupportByDPCode("motion_switch") || mIThingSmartCamera.querySupportByDPCode("decibel_switch"));
    }

    @Override
    public Object getCurrentValue() {
        // Returns null because the state is read straight from the DP when the row is built.
        return null;
    }

    private static final String TAG = "FuncLocalOpenTime";

}
