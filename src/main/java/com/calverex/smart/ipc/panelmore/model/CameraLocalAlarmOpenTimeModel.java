/*
 * Reads go straight to the device manager on each call and writes publish at once. One callback
 * factory maps each write to its success and failure messages. Each support check covers a single
 * data point.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;

/**
 * The alarm period page over the camera's motion_timer_switch (DP 135: alarm in the window only) and
 * motion_timer_setting (DP 114: the window "HH:mm|HH:mm"). A refused window: 10002; the mode taken: 10003 (the
 * page closes); refused: 10004; a report of either: 1203.
 */
public class CameraLocalAlarmOpenTimeModel extends BasePanelMoreModel implements ICameraAlarmOpenTimeModel {
    private static final String DP_TIMER_SWITCH = "motion_timer_switch";
    private static final String DP_TIMER_SETTING = "motion_timer_setting";

    public CameraLocalAlarmOpenTimeModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
    }

    @Override
    public boolean isMotionAllTimeOpen() {
        // A missing value counts as false, because Boolean.TRUE.equals(null) is false.
        return Boolean.TRUE.equals(mMQTTCamera.queryValueByDPCode(DP_TIMER_SWITCH, Boolean.class));
    }

    @Override
    public String getMotionMonitorTimePieceValue() {
        // This can return null when the camera has not reported a window.
        return mMQTTCamera.queryValueByDPCode(DP_TIMER_SETTING, String.class);
    }

    @Override
    public void setMotionMonitorTimePieceValue(String timePiece) {
        // -1 means no message is sent when the window is taken; only a refusal is reported.
        mMQTTCamera.publishDP(DP_TIMER_SETTING, timePiece, callback(-1, 10002));
    }

    @Override
    public void setMotionAlarmModelAll(boolean isAll) {
        mMQTTCamera.publishDP(DP_TIMER_SWITCH, isAll, callback(10003, 10004));
    }

    private IPublishDpsCallback callback(final int takenWhat, final int refusedWhat) {
        return new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                if (takenWhat != -1) {
                    mHandler.sendEmptyMessage(takenWhat);
                }
            }

            @Override
            public void onPublishDpsFail(String code, String msg) {
                mHandler.sendEmptyMessage(refusedWhat);
            }
        };
    }

    @Override
    public boolean isSupportDp114() {
        return mMQTTCamera.querySupportByDPCode(DP_TIMER_SETTING);
    }

    @Override
    public boolean isSupportDp135() {
        return mMQTTCamera.querySupportByDPCode(DP_TIMER_SWITCH);
    }

    @Override
    public void onDeviceDpUpdate(String dpCode) {
        // Only these two codes send 1203. Any other reported data point sends nothing, and the
        // base class's handler is not called here.
        if (DP_TIMER_SWITCH.equals(dpCode) || DP_TIMER_SETTING.equals(dpCode)) {
            mHandler.sendEmptyMessage(1203);
        }
    }
}
