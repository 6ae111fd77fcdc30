/*
 * Manages the motion monitoring schedule by publishing the "motion_timer_switch" DP. It is offered
 * only when that DP is reported unsupported, motion or decibel detection is supported, and
 * showItem is set; FuncLocalOpenTime covers the opposite case. onOperate routes CLICK and CHECK by
 * whether the id contains the ALL_TIME sub-action name. For ALL_TIME ids the DP is published; for
 * other ids the handler is sent the schedule message or the DP is published. Each publish passes
 * genCommonCallBack(handler) as its callback, so the handler given to onOperate is also the one
 * handed to the callback.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.uiview.adapter.item.CheckClickItem;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Motion monitoring schedule entry, used when the device has no "motion_timer_switch" DP.
 */
public class FuncMotionMonitorOpenTime extends DpFunc {

    /**
     * Starts empty and is not reassigned in this class, so the non-ALL_TIME click sends an empty
     * payload.
     */
    private String mCurTimePiece = "";
    private int mMsgWhat2TimeActivity;
    /**
     * Not reassigned in this class, so an ALL_TIME click publishes true.
     */
    private boolean mIsCurrentAllTimeChecked = false;

    /**
     * Gates isSupport together with the DP checks; setSupport changes it later.
     */
    private boolean showItem = false;

    public FuncMotionMonitorOpenTime(int msgWhatCheckClickAllTime, int msgWhatCheckClickTimer, IThingMqttCameraDeviceManager camera, int msgWhat2TimeActivity, boolean showItem) {
        super(msgWhatCheckClickAllTime, msgWhatCheckClickTimer, camera);
        mMsgWhat2TimeActivity = msgWhat2TimeActivity;
        this.showItem = showItem;
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public String getDescribe(Context ctx) {
        return ctx.getString(R.string.ipc_alarm_timer_settings);
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean isOpen, Handler mHandler) {
        switch (type) {
            case CLICK:
                onClick(id, mHandler);
                break;
            case CHECK:
                onCheck(id, isOpen, mHandler);
                break;
            default:
                break;
        }
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSettingMonitor_monitorOpenTimeItem";
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public Object getCurrentValue() {
        return "";
    }

    private void onClick(String id, Handler mHandler) {
        if (id.contains(CameraNotifyModel.SUB_ACTION.ALL_TIME.name())) {
            setMotionMonitorAllTime(!mIsCurrentAllTimeChecked, mHandler);
        } else {
            // Sends the schedule message with mCurTimePiece as its payload.
            mHandler.sendMessage(MessageUtil.getMessage(mMsgWhat2TimeActivity, mCurTimePiece));
        }
    }

    private void onCheck(String id, boolean isChecked, Handler mHandler) {
        if (id.contains(CameraNotifyModel.SUB_ACTION.ALL_TIME.name())) {
            // The ALL_TIME check publishes the inverse of the checked state, so checking the box
            // writes false.
            setMotionMonitorAllTime(!isChecked, mHandler);
        } else {
            // When no time piece is held and the box is checked, only the schedule message is sent
            // and nothing is published; otherwise the checked state is published directly.
            if (TextUtils.isEmpty(mCurTimePiece) && isChecked) {
                mHandler.sendEmptyMessage(mMsgWhat2TimeActivity);
            } else
                setMotionMonitorAllTime(isChecked, mHandler);
        }
    }

    private void setMotionMonitorAllTime(boolean isAllTime, Handler mHanlder) {
        // The isAllTime argument is written as the "motion_timer_switch" value.
        mIThingSmartCamera.publishDP("motion_timer_switch", isAllTime, genCommonCallBack(mHanlder));
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> result = new ArrayList<>();
        // The title comes from getDescribe and the summary is empty, because getNameResId returns
        // 0.
        result.add(DelegateUtil.generateCheckClickItem(getId(), getDescribe(context), "", NormaItem.LOCATE.MIDDLE, CheckClickItem.CHECK_STATUS.NONE, true));
        return result;

    }

    @Override
    public boolean isSupport() {
        return mIThingSmartCamera != null
                && !mIThingSmartCamera.querySupportByDPCode("motion_timer_switch")
                && (mIThingSmartCamera.querySupportByDPCode("motion_switch") || mIThingSmartCamera.querySupportByDPCode("decibel_switch"))
                && showItem;
    }

    private static final String TAG = "FuncMotionMonitorOpenTime";

    /**
     * Changes only the showItem flag; the DP checks in isSupport still apply.
     */
    public void setSupport(boolean show) {
        showItem = show;
    }
}
